/*
 * Attaches a decoder to a resolved content supplier. The choice depends on the supplier's
 * metadata. It also wraps content identifiers so that resolution is linked to this selector.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.ResolvingContentIdentifier
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

class DecoderSelector (private val dashDecoderFactory: PlayerProvider,
                       private val mp4DecoderFactory: PlayerReadyRegistry,
                       private val userAgentStringBuilder: UserAgentStringBuilder) {

    fun selectDecoder(connection: ContentSupplier): ContentSupplier {
        lateinit var decoder: MediaPlayer3
        // The choice is made on the metadata's string form, so it must match "plain" exactly to
        // take the first branch.
        when (connection.metadata.toString()) {
            "plain" -> {
                // This branch gets its decoder through the registry's ready callback instead of
                // creating one.
                mp4DecoderFactory.register(object: PlayerReadyRegistry.PlayerReadyCallback {
                    override fun onReady(element: MediaPlayer3) {
                        decoder= element
                    }
                })
            } else -> {
                // Any metadata other than "plain" gets a new DASH player built with the user agent
                // builder.
                decoder = dashDecoderFactory.createPlayer(userAgentStringBuilder)
            }
        }
        // Returns a new supplier with the original source, content source and metadata, where only
        // the decoder differs from the input.
        return ContentSupplier(connection.source, connection.contentSource, decoder, connection.metadata)
    }

    fun createMediaContent(mediaContentIdentifier: ContentIdentifier): ContentIdentifier {
        // The wrapper is given this selector along with the original identifier.
        return ResolvingContentIdentifier(this, mediaContentIdentifier)
    }
}
