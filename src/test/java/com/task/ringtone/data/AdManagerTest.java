/*
 * Checks AdManager's fallback order through a real MainActivity start. With both stubs' fills
 * flags cleared, the AdMob loads made in onCreate fail, and the next load after that goes to
 * Facebook.
 */
package com.task.ringtone.data;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AdMob first, Facebook after an AdMob failure, as MainActivity calls AdManager. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private MainActivity activity;

    @Before
    public void start() {
        // AdManager's state is static and outlives each test's activity.
        AdManager.interstitialFailed = false;
        AdManager.bannerFailed = false;
        AdManager.showCounter = 0;
        AdManager.fbInterstitial = null;
        com.google.android.gms.ads.c_2.fills = false;
        com.facebook.ads.internal.a_2.fills = false;
        // setup runs onCreate, so both AdMob loads happen here, before each test's body.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles so that load results posted to the main looper arrive and set the failed flags the
        // tests check.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void afterAdMobFailsTheFacebookInterstitialShowsOnTheThresholdthPageChange() {
        assertTrue(AdManager.interstitialFailed);
        com.facebook.ads.internal.a_2.fills = true;
        AdManager.loadInterstitial(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(AdManager.fbInterstitial.e);

        com.facebook.ads.internal.a_2 loaded = AdManager.fbInterstitial.d_3;
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        // Alternating pages makes every call a real selection, since selecting the page already
        // shown fires no onPageSelected. Example: with a threshold of 3, changes 1 and 2 select
        // pages 1 and 0, and the move below is the third change.
        for (int change = 1; change < AdManager.threshold; change++) {
            pager.setCurrentItem(change % 2, false);
        }
        assertFalse(loaded.showed);
        pager.setCurrentItem(1 - pager.getCurrentItem(), false);
        assertTrue(loaded.showed);
    }

    @Test
    public void afterTheAdMobBannerFailsTheSlotHidesAndTheNextLoadTakesFacebook() {
        LinearLayout slot = activity.findViewById(R.id.linear_layout_ads);
        // Both the GONE slot and bannerFailed are expected straight after onCreate, because the
        // AdMob banner could not fill.
        assertEquals(View.GONE, slot.getVisibility());
        assertTrue(AdManager.bannerFailed);

        AdManager.loadBanner(activity, slot);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The new load puts its banner view in the slot as the first child and shows the slot
        // again.
        assertTrue(slot.getChildAt(0) instanceof com.facebook.ads.d);
    }
}
