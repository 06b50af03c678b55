// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.TrackRenderer (not served): a renderer
// over one sample source, prepared and driven by ExoPlayerImpl.
package com.google.android.exoplayer;

import java.io.IOException;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    protected final SampleSource source;

    protected TrackRenderer(SampleSource source) {
        this.source = source;
    }

    protected void prepare() throws IOException {
        source.prepare();
    }

    protected long getDurationUs() {
        return source.getDurationUs();
    }

    /** Called on the player's looper as playback moves on. */
    protected void doSomeWork(long positionUs) {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
