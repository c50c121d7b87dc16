// Stand-in for ExoPlayer's LoadControl (ExoPlayer is not served here).
package com.google.android.exoplayer2;

public interface LoadControl {
}
