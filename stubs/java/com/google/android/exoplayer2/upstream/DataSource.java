// Stand-in for ExoPlayer's DataSource (ExoPlayer is not served here).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
