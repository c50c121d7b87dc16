// Stand-in for Facebook Audience Network's CacheFlag (no ad network is reachable here).
package com.facebook.ads;

public enum CacheFlag {
    NONE
}
