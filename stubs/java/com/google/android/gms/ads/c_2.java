// Stand-in for AdMob's AdRequest and its builder (no ad network is reachable here).
package com.google.android.gms.ads;

public final class c_2 {
    /** No ad network answers here: every load fails, unless a test sets this to make loads fill. */
    public static boolean fills = false;
    /** The error code that a failed load reports: no fill. */
    static final int NO_FILL = 3;

    /** Tells a load's listener, if one is set, how the load ended. */
    static void answer(com.google.android.gms.ads.a_2 listener) {
        if (listener == null) {
            return;
        }
        if (fills) {
            listener.b();
        } else {
            listener.a(NO_FILL);
        }
    }

    public static final class a_2 {
        public a_2 a(String testDeviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
