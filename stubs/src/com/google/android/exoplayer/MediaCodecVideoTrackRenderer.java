// Stand-in for ExoPlayer 1.x's com.google.android.exoplayer.MediaCodecVideoTrackRenderer (not
// served): keeps the surface it is sent and reports the video size the source found.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;

/**
 * Decodes and draws nothing here, unlike ExoPlayer's renderer; the only listener call it makes is
 * onVideoSizeChanged, posted after prepare.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    public interface EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);

        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    private final Handler eventHandler;
    private final EventListener eventListener;
    private Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector mediaCodecSelector,
                                        int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler,
                                        EventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(source);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected void prepare() throws IOException {
        super.prepare();
        if (source instanceof ExtractorSampleSource && eventHandler != null && eventListener != null) {
            com.google.android.exoplayer2.Format video = ((ExtractorSampleSource) source).videoFormat();
            if (video != null) {
                eventHandler.post(() -> eventListener.onVideoSizeChanged(video.width, video.height,
                        video.rotationDegrees, video.pixelWidthHeightRatio));
            }
        }
    }

    /**
     * Only keeps the surface, while ExoPlayer's renderer hands it to its codec and draws frames
     * onto it.
     */
    @Override
    public void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
