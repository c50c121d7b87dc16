// Stand-in for Facebook Audience Network's AdSettings (no ad network is reachable here).
package com.facebook.ads;

public final class AdSettings {
    /** Adds a test device; the stand-in serves no ads, test or real. */
    public static void a(String deviceIdHash) {
    }
}
