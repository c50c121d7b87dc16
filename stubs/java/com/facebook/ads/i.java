// Stand-in for Facebook Audience Network's InterstitialAdListener (no ad network is reachable
// here): a() loaded, a(error) failed.
package com.facebook.ads;

public interface i {
    void a();

    void a(b_2 error);
}
