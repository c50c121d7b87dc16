// Stand-in for ExoPlayer's SimpleExoPlayer (not served here): hands playback on to
// android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public final class SimpleExoPlayer {
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    /** Drops what was prepared before and prepares the source's URI; it starts once ready if asked to play. */
    public void prepare(MediaSource mediaSource) {
        stop(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener());
        try {
            mediaPlayer.setDataSource(mediaSource.getUri().toString());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("SimpleExoPlayer", "Cannot play " + mediaSource.getUri(), e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else {
            mediaPlayer.pause();
        }
    }

    /**
     * reset is ignored and the MediaPlayer is always released, whereas ExoPlayer keeps the media
     * source and position when reset is false.
     */
    public void stop(boolean reset) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void release() {
        stop(true);
    }

    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer player) {
            prepared = true;
            if (playWhenReady) {
                player.start();
            }
        }
    }
}
