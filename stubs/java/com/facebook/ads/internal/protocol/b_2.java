// Stand-in for Facebook Audience Network's internal error record (no ad network is reachable here).
package com.facebook.ads.internal.protocol;

public final class b_2 {
    public final AdErrorType type;
    public final String message;

    public b_2(AdErrorType type, String message) {
        this.type = type;
        this.message = message;
    }
}
