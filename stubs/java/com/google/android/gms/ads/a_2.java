// Stand-in for AdMob's AdListener (no ad network is reachable here): a() opened, a(int) failed to
// load, b() loaded, c() closed, d() left the app, e() clicked.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
