// Stand-in for Facebook Audience Network's error-log severities (no ad network is reachable here).
package com.facebook.ads.internal.q.d;

public final class b_2 {
    public static final int f = 1;
    public static final int g = 2;
}
