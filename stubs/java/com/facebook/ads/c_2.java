// Stand-in for Facebook Audience Network's AdListener (no ad network is reachable here): a()
// loaded, a(error) failed.
package com.facebook.ads;

public interface c_2 {
    void a();

    void a(b_2 error);
}
