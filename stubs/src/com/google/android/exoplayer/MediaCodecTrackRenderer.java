// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.MediaCodecTrackRenderer (not served).
package com.google.android.exoplayer;

/**
 * Opens no MediaCodec here, unlike ExoPlayer's renderer, which decodes through one.
 */
public abstract class MediaCodecTrackRenderer extends TrackRenderer {
    protected MediaCodecTrackRenderer(SampleSource source) {
        super(source);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }
}
