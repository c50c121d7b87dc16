// Stand-in for ExoPlayer's DefaultBandwidthMeter: nothing is measured.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
