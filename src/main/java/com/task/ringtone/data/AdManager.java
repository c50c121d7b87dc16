/*
 * Chooses which ad network fills a banner container and a periodic interstitial. Google ads are
 * tried first, and their failure callbacks set the static interstitialFailed or bannerFailed flag.
 * From then on, loadInterstitial, loadBanner and showInterstitial take the Facebook branch
 * instead. All state is static, so every caller shares and replaces the same interstitialAd,
 * fbInterstitial and bannerView. loadInterstitial must run before showInterstitial can show
 * anything, and showInterstitial calls it again each time its counter fires. No branch sends an ad
 * request unless NetworkUtils.isNetworkAvailable reports a connection.
 */
package com.task.ringtone.data;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.f;
import com.facebook.ads.f$1;
import com.facebook.ads.i;
import com.facebook.ads.c_2;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.e;
import com.facebook.ads.internal.protocol.g;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.myringtone.ringtone.bestmusicringtone.R;

import java.util.EnumSet;

public final class AdManager {
    /**
     * Replaced on each Google-branch loadBanner call that has a non-empty unit id, online or not;
     * the Facebook banner is never stored here.
     */
    static e_2 bannerView;
    /**
     * Set only in the Facebook branch of loadInterstitial, so it stays null until
     * interstitialFailed is true and a load has run while online.
     */
    public static f fbInterstitial;
    /**
     * showInterstitial resets this to 0 as soon as it reaches threshold, so every threshold-th call
     * to showInterstitial shows an ad and reloads.
     */
    static int showCounter = 0;
    /**
     * A new value only takes effect if showCounter has not already passed it, because
     * showInterstitial tests with == and resets only on a match.
     */
    public static int threshold = 10;
    /**
     * Set only when the Google branch finds a unit id and a network, which is why showInterstitial
     * checks it for null.
     */
    static h interstitialAd;
    /**
     * Set true by the Google interstitial's failure callback and cleared nowhere in this class, so
     * the switch to Facebook lasts for the life of the process.
     */
    public static boolean interstitialFailed = false;
    public static boolean bannerFailed = false;

    /**
     * Passed with every Google ad request built in this class.
     */
    public static String testDeviceId = "D02CA7C9010EADC34E20FD0903F9BE5B";
    public static String facebookTestId = "f25182a1-e42f-4929-8514-4da8bee11a39";

    public static void loadInterstitial(Context mContext) {
        if(!interstitialFailed) {
            try {
                String adUnitId = mContext.getResources().getString(R.string.ad_unit_id_interstitial);

                // Skips everything when the ad unit resource is empty or the device is offline,
                // leaving the previous interstitialAd in place.
                if (!adUnitId.equalsIgnoreCase("") && adUnitId != "" && NetworkUtils.isNetworkAvailable(mContext)) {
                    interstitialAd = new h(mContext);
                    interstitialAd.a(adUnitId);
                    com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2()
                            .a(testDeviceId)
                            .a();
                    interstitialAd.a(adRequest);

                    // Only a(int), the failure callback, changes state: it flips
                    // interstitialFailed so later loads and shows use Facebook; the other
                    // overrides just call super.
                    interstitialAd.a(new com.google.android.gms.ads.a_2() {
                        @Override
                        public final void a() {
                            super.a();
                        }

                        @Override
                        public final void a(int i) {
                            // Code to be executed when an ad request fails.
                            super.a(i);
                            interstitialFailed = true;

                        }

                        @Override
                        public final void b() {
                            super.b();
                        }

                        @Override
                        public final void c() {
                            super.c();
                        }

                        @Override
                        public final void d() {
                            super.d();
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception, from the resource lookup to the ad calls, is only printed;
                // interstitialFailed stays false, so the next threshold hit retries the Google
                // path.
                e.printStackTrace();
            }
        } else {
            // Falls back to the Facebook interstitial once the AdMob one has failed.
            String placementId = mContext.getResources().getString(R.string.f_full);
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                fbInterstitial = new com.facebook.ads.f(mContext, placementId);
                AdSettings.a(facebookTestId);

                // Both callbacks are empty, so Facebook load results and the error sent below are
                // dropped silently.
                fbInterstitial.g = new i() {
                    @Override
                    public final void a() {
                    }

                    @Override
                    public final void a(com.facebook.ads.b_2 adError) {
                    }
                };

                f interstitial = fbInterstitial;
                EnumSet<CacheFlag> cacheFlags = EnumSet.of(CacheFlag.NONE);
                // e is cleared before every load attempt, whichever branch below runs.
                interstitial.e = false;
                // A load is refused while f_3 is set, which showInterstitial does after calling
                // d_3.c(); the refusal is recorded as NO_ADAPTER_ON_LOAD and passed to g as
                // LOAD_CALLED_WHILE_SHOWING_AD.
                if(interstitial.f_3) {
                    com.facebook.ads.internal.q.d.a_2.a(interstitial.b, "api", com.facebook.ads.internal.q.d.b_2.f,
                            new com.facebook.ads.internal.protocol.b_2(AdErrorType.NO_ADAPTER_ON_LOAD, "Interstitial load called while showing interstitial."));
                    if(interstitial.g != null) {
                        interstitial.g.a(new com.facebook.ads.b_2(AdErrorType.LOAD_CALLED_WHILE_SHOWING_AD.B, AdErrorType.LOAD_CALLED_WHILE_SHOWING_AD.C));
                    }

                } else {
                    if(interstitial.d_3 != null) {
                        interstitial.d_3.d();
                        interstitial.d_3 = null;
                    }
                    DisplayMetrics displayMetrics = interstitial.b.getResources().getDisplayMetrics();
                    interstitial.d_3 = new com.facebook.ads.internal.a_2(interstitial.b, interstitial.c, g.a(displayMetrics), AdPlacementType.INTERSTITIAL, e.INTERSTITIAL, f.a, cacheFlags);
                    interstitial.d_3.a(new f$1(interstitial));
                    interstitial.d_3.b();
                }
            }
        }
    }

    /**
     * Puts one banner into layout, replacing its children. When the Google banner fails, its
     * listener hides this layout, and only the next call, now with bannerFailed true, shows a
     * Facebook banner there.
     */
    public static void loadBanner(Context mContext, LinearLayout layout) {

        if(!bannerFailed) {
            String adUnitId = mContext.getResources().getString(R.string.ad_unit_id_banner);
            if (!adUnitId.equalsIgnoreCase("") && adUnitId != "") {
                bannerView = new e_2(mContext);

                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setEnabled(true);
                    bannerView.setAdSize(d_2.a);
                    bannerView.setAdUnitId(adUnitId);
                    // Clearing first keeps repeated calls from stacking banners in the same
                    // container.
                    layout.removeAllViews();
                    layout.addView(bannerView);
                    layout.setVisibility(View.VISIBLE);
                    com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2()
                            .a(testDeviceId)
                            .a();
                    bannerView.a(adRequest);
                    bannerView.setAdListener(new com.google.android.gms.ads.a_2() {
                        @Override
                        public final void a() {
                            Log.i("Ads", "onAdOpened");
                        }

                        @Override
                        public final void a(int i) {
                            Log.i("Ads", "onAdFailedToLoad");
                            // The fallback is not loaded here; the container stays hidden until
                            // loadBanner is called again.
                            bannerFailed = true;
                            layout.setVisibility(View.GONE);
                        }

                        @Override
                        public final void b() {
                            Log.i("Ads", "onAdLoaded");
                        }

                        @Override
                        public final void c() {
                            Log.i("Ads", "onAdClosed");
                        }

                        @Override
                        public final void d() {
                            Log.i("Ads", "onAdLeftApplication");
                        }

                        @Override
                        public final void e() {
                            super.e();
                        }
                    });
                } else {
                    bannerView.setVisibility(View.GONE);
                    layout.removeAllViews();
                }

            }

        } else {
            // Falls back to the Facebook banner once the AdMob one has failed.
            String placementId = mContext.getResources().getString(R.string.f_banner);
            AdSettings.a(facebookTestId);

            if (!placementId.equalsIgnoreCase("") && placementId != "") {
                com.facebook.ads.d fbBannerView = new com.facebook.ads.d(mContext, placementId, AdSize.c);
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    layout.setVisibility(View.VISIBLE);
                    layout.removeAllViews();
                    layout.addView(fbBannerView);
                    // Both callbacks only log, and a Facebook failure sets no flag, so there is no
                    // further fallback.
                    fbBannerView.setAdListener(new c_2() {
                        @Override
                        public void a() {
                            Log.d("Load", "Load");
                        }

                        @Override
                        public void a(com.facebook.ads.b_2 ad) {
                            Log.d("Failed", "" + ad.l);
                        }
                    });
                    fbBannerView.a.b();

                } else {
                    layout.setVisibility(View.GONE);
                    fbBannerView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Call it at each point where an ad may appear; only every threshold-th call shows one, and
     * that call then runs loadInterstitial.
     */
    public static void showInterstitial(Context mContext) {
        showCounter++;
        // With threshold 10, calls one to nine only count; the tenth resets showCounter to 0 and
        // shows, and the twentieth shows next.
        if(showCounter == threshold) {
            showCounter = 0;

            // The branch follows interstitialFailed, not what is loaded, so once the flag is true
            // a ready Google ad is no longer shown.
            if(!interstitialFailed) {
                // c() is reached only when interstitialAd exists and interstitialAd.a.a() returns
                // true.
                if (interstitialAd != null && interstitialAd.a.a()) {
                    interstitialAd.a.c();
                }
            } else if (fbInterstitial != null && fbInterstitial.e) {
                // Shows the loaded Facebook interstitial.
                f interstitial = fbInterstitial;
                if (!interstitial.e) {
                    if (interstitial.g != null) {
                        interstitial.g.a(com.facebook.ads.b_2.e);
                    }
                } else if (interstitial.d_3 != null) {
                    // After d_3.c(), f_3 is set and e cleared, so the outer check on e blocks a
                    // second show of this load, and f_3 makes a load on this same object refuse.
                    interstitial.d_3.c();
                    interstitial.f_3 = true;
                    interstitial.e = false;
                } else {
                    // Reached when e is true but no d_3 exists; the
                    // INTERSTITIAL_CONTROLLER_IS_NULL error is recorded and passed to g.
                    AdErrorType errorType = AdErrorType.INTERSTITIAL_CONTROLLER_IS_NULL;
                    com.facebook.ads.internal.q.d.a_2.a(interstitial.b, "api", com.facebook.ads.internal.q.d.b_2.g,
                            new com.facebook.ads.internal.protocol.b_2(errorType, errorType.C));
                    if (interstitial.g != null) {
                        interstitial.g.a(com.facebook.ads.b_2.e);
                    }
                }
            }
            // Runs on every threshold hit, even when nothing was shown, and replaces
            // interstitialAd or fbInterstitial with a new object when its checks pass.
            loadInterstitial(mContext);
        }
    }

}
