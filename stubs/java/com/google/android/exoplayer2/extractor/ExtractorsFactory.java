// Stand-in for ExoPlayer's ExtractorsFactory (ExoPlayer is not served here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
