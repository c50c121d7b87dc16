// Stand-in for Facebook Audience Network's ad controller (no ad network is reachable here): b()
// loads and tells the listener after the call returns that it failed, or that it loaded when a
// test sets fills; c() records that the ad showed; d() drops the listener.
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.b_2;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.e;
import com.facebook.ads.internal.protocol.g;

import java.util.EnumSet;

public final class a_2 {
    /** No ad network answers here: every load fails, unless a test sets this to make loads fill. */
    public static boolean fills = false;
    public boolean showed;
    private Listener listener;

    public a_2(Context context, String placementId, g adSize, AdPlacementType placementType, e template,
            int adsCount, EnumSet<CacheFlag> cacheFlags) {
    }

    public void a(Listener listener) {
        this.listener = listener;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Answer());
    }

    public void c() {
        showed = true;
    }

    public void d() {
        listener = null;
    }

    /** What a load tells. */
    public interface Listener {
        void loaded();

        void failed(b_2 error);
    }

    private final class Answer implements Runnable {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            if (fills) {
                listener.loaded();
            } else {
                listener.failed(new b_2(1001, "No fill"));
            }
        }
    }
}
