// Stand-in for Facebook Audience Network's AdSize (no ad network is reachable here); c is the
// banner size.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize c = new AdSize();
}
