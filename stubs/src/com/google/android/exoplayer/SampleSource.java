// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.SampleSource (not served): a source
// that a renderer prepares before playback, reading its media from the network.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource {
    /** Reads enough of the media to know its tracks; called off the main thread. */
    void prepare() throws IOException;

    /** The media's duration, or {@link ExoPlayer#UNKNOWN_TIME}. */
    long getDurationUs();
}
