// Stand-in for ExoPlayer's DefaultTrackSelector: MediaPlayer plays the one track it is given.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector implements TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
