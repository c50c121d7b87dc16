// Stand-in for ExoPlayer's TrackSelector (ExoPlayer is not served here).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelector {
}
