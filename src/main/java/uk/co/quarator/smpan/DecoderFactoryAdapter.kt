/*
 * Resolves a content identifier on every call by building a new DecoderSelector. The selector gets
 * the given dash factory, the held mp4 registry and a user-agent builder carrying a single product
 * token. It then lets that selector create the media content.
 */
package uk.co.quarator.smpan

import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.useragent.ProductToken
import uk.co.quarator.smpan.useragent.UserAgentStringBuilder

/**
 * Adapter class to wire up all dependencies specific to selection
 */
internal class DecoderFactoryAdapter(private val mp4DecoderFactory: PlayerReadyRegistry) : MediaModelResolver {
    override fun resolveModel(dashDecoderFactory: PlayerProvider,
                              mci: ContentIdentifier,
                              productName: String,
                              productVersion: String): ContentIdentifier {

        return DecoderSelector(dashDecoderFactory,
                mp4DecoderFactory,
                UserAgentStringBuilder().apply {
                        // Product name and version form the only token added to the user-agent
                        // string here.
                        addToken(ProductToken(productName, productVersion))
                })
                .createMediaContent(mci)
    }
}
