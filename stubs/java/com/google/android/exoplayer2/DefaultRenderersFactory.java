// Stand-in for ExoPlayer's DefaultRenderersFactory: playback goes to android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
