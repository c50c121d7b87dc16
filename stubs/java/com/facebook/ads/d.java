// Stand-in for Facebook Audience Network's AdView (no ad network is reachable here): an empty frame
// whose controller a loads through internal.a_2 and tells the listener how the load ended.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.internal.a_2;

public final class d extends FrameLayout {
    public final a_2 a;
    private c_2 listener;

    public d(Context context, String placementId, AdSize adSize) {
        super(context);
        // placementId and adSize are dropped here, whereas Audience Network's AdView loads for
        // that placement at that size.
        a = new a_2(context, placementId, null, null, null, 1, null);
        a.a(new BannerListener());
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    private final class BannerListener implements a_2.Listener {
        @Override
        public void loaded() {
            if (listener != null) {
                listener.a();
            }
        }

        @Override
        public void failed(b_2 error) {
            if (listener != null) {
                listener.a(error);
            }
        }
    }
}
