package uk.co.quarator.smpan

/**
 * What a decoder tells the player: ready, ended, buffering, or failed.
 */
interface DecoderListener {
    fun onDecoderReady()
    fun onDecoderEnded()
    fun onBuffering()
    fun onDecoderError(error: PlayerErrorEvent)
}
