/*
 * Passes video stream info to an optional listener's onError as a VideoSizeChanged with the
 * width-to-height ratio, for example 1920 by 1080 giving about 1.78.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.playercontroller.exo.ContentLoader

class VideoSizeChangedListener(private val bitrateListener: PlayoutListener?) : ContentLoader.VideoStreamInfoCallback {
    override fun onVideoStreamInfo(width: Int, height: Int, decoderMediaBitrate: VideoFrameInfo) {
        bitrateListener?.onError(VideoSizeChanged(decoderMediaBitrate, width.toFloat() / height))
    }
}
