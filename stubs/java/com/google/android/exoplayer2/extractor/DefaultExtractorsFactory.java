// Stand-in for ExoPlayer's DefaultExtractorsFactory: MediaPlayer reads the container itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
