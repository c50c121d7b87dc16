// Stand-in for AdMob's AdSize (no ad network is reachable here); a is the banner size.
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 a = new d_2();
}
