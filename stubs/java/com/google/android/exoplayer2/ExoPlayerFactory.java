// Stand-in for ExoPlayer's ExoPlayerFactory: makes the MediaPlayer-backed SimpleExoPlayer stand-in.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl) {
        // All three arguments are ignored here, whereas ExoPlayer builds the player from them.
        return new SimpleExoPlayer();
    }
}
