// Stand-in for ExoPlayer's DefaultDataSourceFactory: MediaPlayer reads the URI itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * context and userAgent are ignored, whereas ExoPlayer's factory sends userAgent with its HTTP
     * requests.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
