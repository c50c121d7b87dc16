// Stand-in for ExoPlayer's ExtractorMediaSource: holds the URI to play.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        // Only the URI is kept, whereas ExoPlayer's source loads through the given factories.
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public interface EventListener {
    }
}
