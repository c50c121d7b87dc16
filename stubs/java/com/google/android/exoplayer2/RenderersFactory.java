// Stand-in for ExoPlayer's RenderersFactory (ExoPlayer is not served here).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
