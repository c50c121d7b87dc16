// Stand-in for Facebook Audience Network's ad size for a screen (no ad network is reachable here).
package com.facebook.ads.internal.protocol;

import android.util.DisplayMetrics;

public final class g {
    public static g a(DisplayMetrics displayMetrics) {
        return new g();
    }
}
