/*
 * Forwards player callbacks to two optional listeners. Lifecycle events go to the decoder sink,
 * and bitrate and size changes go to the playout listener. The latest video bitrate and aspect
 * ratio are kept, so each size report carries both.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.exoplayer.MediaPlayer2.PlayerListener

class PlaybackEventRelay(private val playerListener: PlayoutListener?,
                         private val eventSink: DecoderListener?) : PlayerListener {

    private var aspectRatio = 0f
    private var trackIndex = 0

    override fun onReady() {
        eventSink?.onDecoderReady()
    }


    override fun onEnded() {
        eventSink?.onDecoderEnded()
    }

    override fun onBuffering() {
        eventSink?.onBuffering()
    }

    override fun onError() {
        eventSink?.onDecoderError(PlayerErrorEvent())
    }


    override fun onVideoBitrateChanged(bitrate: Int) {
        trackIndex = bitrate
        playerListener?.onError(VideoSizeChanged(VideoFrameInfo(bitrate), aspectRatio))
    }

    override fun onAudioBitrateChanged(bitrate: Int) {
        playerListener?.onStateChanged(ContentWrapper(VideoFrameInfo(bitrate)))
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // Example: 1920 by 1080 gives about 1.78. A zero height gives infinity or NaN from float
        // division rather than an exception.
        aspectRatio = width.toFloat() / height.toFloat()
        playerListener?.onError(VideoSizeChanged(VideoFrameInfo(trackIndex), aspectRatio))
    }
}
