// Stand-in for ExoPlayer's DefaultLoadControl: MediaPlayer does its own buffering.
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
