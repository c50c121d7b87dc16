// Stand-in for ExoPlayer's BandwidthMeter (ExoPlayer is not served here).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
