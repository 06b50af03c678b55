/*
 * Holds at most one current decoder. createDecoder waits for the registry's ready callback, and
 * registerNewDecoder then releases the previous decoder, wraps the new player for logging and
 * attaches the listeners. Bitrate callbacks from the player are republished on the event bus as
 * audio or video encoding metadata. releaseDecoder tears the decoder down and clears it.
 */
package uk.co.quarator.smpan

import app.errors.EventBus
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.playercontroller.media.AudioMediaEncodingMetadata
import uk.co.quarator.smpan.playercontroller.media.Bitrate
import uk.co.quarator.smpan.playercontroller.media.VideoMediaEncodingMetadata

@ComponentAnnotation
class DecoderManager(
    val decoderFactory: PlayerReadyRegistry,
    private val eventBus: EventBus,
    private val canManagePlayer: CanManagePlayer,
    private val decoderListener: DecoderListener,
    private val loadingErrorListener: PlayerExtension,
    private val decoderLoggerAdapter: DecoderLoggerAdapter
) {
    private var decoder: MediaPlayer3? = null
    private var mediaEncodingMetadataListener: PlayoutListener? = null

    fun createDecoder() {
        decoderFactory.register(object : PlayerReadyRegistry.PlayerReadyCallback {
            override fun onReady(player: MediaPlayer3?) {
                registerNewDecoder(player)
            }
        })
    }

    fun decoder(): MediaPlayer3? {
        return decoder
    }

    /**
     * The old decoder is released before being replaced, so only one decoder is held at a time.
     */
    fun registerNewDecoder(decoder: MediaPlayer3?) {
        this.decoder?.release()
        // A null player throws NullPointerException here. What is stored is the logging wrapper,
        // not the raw player.
        this.decoder = decoderLoggerAdapter.wrap(decoder!!)
        this.decoder?.setPlayerListener(decoderListener)
        this.decoder?.addExtension(loadingErrorListener)
        // onStateChanged posts audio metadata carrying the bitrate. onError posts video metadata
        // carrying the bitrate plus the details.
        val listener = object : PlayoutListener {
            override fun onStateChanged(audioMediaEncodingMetadata: ContentWrapper) {
                eventBus.post(AudioMediaEncodingMetadata(Bitrate(audioMediaEncodingMetadata.content.bitrate)))
            }

            override fun onError(videoMediaEncodingMetadata: VideoSizeChanged) {
                eventBus.post(VideoMediaEncodingMetadata(Bitrate(videoMediaEncodingMetadata.content.bitrate), videoMediaEncodingMetadata.details))
            }
        }
        this.mediaEncodingMetadataListener = listener

        this.decoder?.setPlayoutListener(listener)
    }

    /**
     * The decoder is stopped before it is released. Setting the field to null makes decoder()
     * return null and stops a later registerNewDecoder from releasing the same decoder again.
     */
    fun releaseDecoder() {
        decoder?.stop()
        decoder?.release()
        canManagePlayer.release()
        decoder = null
    }

}
