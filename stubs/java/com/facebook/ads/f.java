// Stand-in for Facebook Audience Network's InterstitialAd (no ad network is reachable here): b
// context, c placement id, d_3 controller, e loaded, f_3 showing, g listener.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.a_2;

public final class f {
    /** How many ads a load asks for. */
    public static final int a = 1;
    public final Context b;
    public final String c;
    public a_2 d_3;
    public boolean e;
    public boolean f_3;
    public i g;

    public f(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }
}
