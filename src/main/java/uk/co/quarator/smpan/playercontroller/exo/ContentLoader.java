/*
 * Sets the contract for building ExoPlayer 1.x renderers. Callers check supportsContentUrl first,
 * then call load. load reports either the built renderers or an error message through
 * LoadCallback, and reports stream details through the video and audio callbacks.
 */
package uk.co.quarator.smpan.playercontroller.exo;

import uk.co.quarator.smpan.ContentUrl;
import uk.co.quarator.smpan.VideoFrameInfo;
import uk.co.quarator.smpan.position.TimeShiftBufferDepthListener;

/**
 * Builds the ExoPlayer 1.x renderers for the content URLs it supports.
 */
public interface ContentLoader {

    void load(ContentUrl resolvedContentUrl, LoadCallback callback, VideoStreamInfoCallback videoStreamInfoCallback,
              AudioStreamInfoCallback audioStreamInfoCallback, TimeShiftBufferDepthListener timeShiftBufferDepthListener);

    /**
     * DashTrackRendererBuilder returns true here only for ResourcePair values.
     */
    boolean supportsContentUrl(ContentUrl contentUrl);

    interface LoadCallback {
        void onRenderersLoaded(TrackRenderers renderers);

        void onLoadError(String errorMessage);
    }

    interface VideoStreamInfoCallback {
        void onVideoStreamInfo(int width, int height, VideoFrameInfo decoderMediaBitrate);
    }

    interface AudioStreamInfoCallback {
        void onAudioStreamInfo(VideoFrameInfo decoderMediaBitrate);
    }
}
