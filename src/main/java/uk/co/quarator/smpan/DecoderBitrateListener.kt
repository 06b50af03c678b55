package uk.co.quarator.smpan

import uk.co.quarator.smpan.playercontroller.exo.ContentLoader

class DecoderBitrateListener(private val bitrateListener: PlayoutListener?) : ContentLoader.AudioStreamInfoCallback {
    override fun onAudioStreamInfo(decoderMediaBitrate: VideoFrameInfo) {
        // A null listener makes this callback a no-op. Otherwise the info is wrapped in a
        // ContentWrapper.
        bitrateListener?.onStateChanged(ContentWrapper(decoderMediaBitrate))
    }
}
