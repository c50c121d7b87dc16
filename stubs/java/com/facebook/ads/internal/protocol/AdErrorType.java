// Stand-in for Facebook Audience Network's AdErrorType (no ad network is reachable here): B code,
// C message.
package com.facebook.ads.internal.protocol;

public enum AdErrorType {
    NO_ADAPTER_ON_LOAD(1002, "No adapter on load"),
    LOAD_CALLED_WHILE_SHOWING_AD(2004, "Load called while showing an ad"),
    INTERSTITIAL_CONTROLLER_IS_NULL(2005, "Interstitial controller is null");

    public final int B;
    public final String C;

    AdErrorType(int code, String message) {
        this.B = code;
        this.C = message;
    }
}
