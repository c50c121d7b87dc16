// Stand-in for Facebook Audience Network's ad template kinds (no ad network is reachable here).
package com.facebook.ads.internal.protocol;

public enum e {
    INTERSTITIAL
}
