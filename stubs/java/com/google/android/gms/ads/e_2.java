// Stand-in for AdMob's AdView (no ad network is reachable here): an empty frame whose load tells
// its listener, after the call returns, that it failed, or that it loaded when c_2.fills is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class e_2 extends FrameLayout {
    private a_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /**
     * Loads without checking that a size and unit id were set, whereas AdMob's AdView throws
     * IllegalStateException then.
     */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Answer());
    }

    private final class Answer implements Runnable {
        @Override
        public void run() {
            c_2.answer(listener);
        }
    }
}
