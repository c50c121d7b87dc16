// Stand-in for Facebook Audience Network's AdPlacementType (no ad network is reachable here).
package com.facebook.ads.internal.protocol;

public enum AdPlacementType {
    INTERSTITIAL
}
