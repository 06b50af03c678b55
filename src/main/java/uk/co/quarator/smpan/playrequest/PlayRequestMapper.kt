/*
 * Copies fields of a PlaybackSession2 into media-model objects. Decoder name, decoder version and
 * request metadata go into ComponentMetadata, and eleven media and playback properties go into
 * MediaMetadata.
 */
package uk.co.quarator.smpan.playrequest

import uk.co.quarator.smpan.media.model.ComponentMetadata
import uk.co.quarator.smpan.media.model.MediaMetadata

internal object PlayRequestMapper {
    @JvmStatic
    internal fun toMediaModel(playRequest: PlaybackSession2): ComponentMetadata {
        return with(playRequest) {
            ComponentMetadata(decoderName, decoderVersion, playRequestMetadata)
        }
    }

    internal fun toMediaMetadata(playRequest: PlaybackSession2): MediaMetadata {
        return with(playRequest) {
            // Arguments are positional, so their order must match the MediaMetadata constructor.
            MediaMetadata(mediaItem,
                    mediaWindow,
                    mediaStatus,
                    mediaContentIdentifier,
                    mediaSource,
                    mediaSegment,
                    mediaDescriptor,
                    playbackConfig,
                    playbackMode,
                    avType,
                    avStatsReporter)
        }
    }
}
