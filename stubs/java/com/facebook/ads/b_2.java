// Stand-in for Facebook Audience Network's AdError (no ad network is reachable here); l is its
// message (the stand-in keeps no code).
package com.facebook.ads;

public final class b_2 {
    public static final b_2 e = new b_2(2001, "Internal error");
    public final String l;

    public b_2(int code, String message) {
        this.l = message;
    }
}
