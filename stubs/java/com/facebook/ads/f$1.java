// Stand-in for the Facebook Audience Network class that tells an InterstitialAd how its
// controller's load ended: loaded sets e and tells the listener, a failure tells the listener.
package com.facebook.ads;

import com.facebook.ads.internal.a_2;

public final class f$1 implements a_2.Listener {
    private final f interstitial;

    public f$1(f interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void loaded() {
        interstitial.e = true;
        if (interstitial.g != null) {
            interstitial.g.a();
        }
    }

    @Override
    public void failed(b_2 error) {
        if (interstitial.g != null) {
            interstitial.g.a(error);
        }
    }
}
