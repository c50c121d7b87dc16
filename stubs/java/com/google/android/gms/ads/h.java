// Stand-in for AdMob's InterstitialAd (no ad network is reachable here): a load tells the listener,
// after the call returns, that it failed, or that it loaded when c_2.fills is set; a.c() records
// that the ad showed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class h {
    public final Ad a = new Ad();
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    /**
     * Loads without checking for an ad unit id, whereas AdMob's InterstitialAd throws
     * IllegalStateException then.
     */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Answer());
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** The loaded ad: a() is true once loaded, c() shows it. */
    public static final class Ad {
        private boolean loaded;
        public boolean showed;

        public boolean a() {
            return loaded;
        }

        public void c() {
            showed = true;
        }
    }

    private final class Answer implements Runnable {
        @Override
        public void run() {
            a.loaded = c_2.fills;
            c_2.answer(listener);
        }
    }
}
