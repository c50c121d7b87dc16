// Stand-in for Facebook Audience Network's error logger (no ad network is reachable here): writes
// to the Android log.
package com.facebook.ads.internal.q.d;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.internal.protocol.b_2;

public final class a_2 {
    public static void a(Context context, String source, int severity, b_2 error) {
        Log.w("FacebookAds", source + " (" + severity + "): " + error.type + " " + error.message);
    }
}
