/*
 * Receives the media selector's answer for one item and calls the given MediaResolutionCallback
 * once per response or error, with either a Connections list or an SmpError. Each connection
 * becomes a ContentSupplier holding its media model, supplier name, transfer format and a player
 * obtained from the PlayerReadyRegistry. Connections then tracks the active supplier, starting at
 * the first and moving forward on each failover.
 */
package uk.co.quarator.smpan.media.resolution

import uk.co.quarator.mediaselector.MediaSelectorCallback
import uk.co.quarator.mediaselector.MediaSelectorResponse
import uk.co.quarator.mediaselector.NoCaptionsException
import uk.co.quarator.mediaselector.NoMediaException
import uk.co.quarator.mediaselector.model.MediaItemConnection
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError
import uk.co.quarator.smpan.ContentSupplier
import uk.co.quarator.smpan.MediaPlayer3
import uk.co.quarator.smpan.PlayerReadyRegistry
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.ContentMetadata
import uk.co.quarator.smpan.media.model.MediaContentSource
import uk.co.quarator.smpan.playrequest.errors.UnknownSmpError

/**
 * Turns the media selector's answer for one media item into its content connections: every
 * connection of the highest-bitrate item, in the selector's priority order, each paired with the
 * captions URL (empty when the item has no captions). A "dash" connection becomes a ResourcePair,
 * any other a MediaPair.
 */
class MediaSelectorResolver(
        private val contentIdentifier: ContentIdentifier,
        private val callback: MediaResolutionCallback,
        private val playerReadyRegistry: PlayerReadyRegistry
) : MediaSelectorCallback {

    /**
     * Turns selector network errors into SmpError values for onError.
     */
    private val errorMapper = MediaSelectorErrorMapper()

    override fun onResponse(response: MediaSelectorResponse) {
        // An answer with no media item is reported as UnknownSmpError and stops processing here.
        val item = try {
            response.itemForHighestBitrate()
        } catch (e: NoMediaException) {
            callback.mediaResolutionFailure(UnknownSmpError())
            return
        }
        // Subtitles are optional: missing captions, or a captions item without connections, both
        // give an empty URL, which is then passed to every strategy.
        val subtitlesUrl = try {
            response.captionsItem().connections.firstOrNull()?.mediaUrl() ?: ""
        } catch (e: NoCaptionsException) {
            ""
        }
        // An item with no connections fails here, so Connections never receives an empty list;
        // registerResolutionCallback indexes position 0 without a check.
        if (item.connections.isEmpty()) {
            callback.mediaResolutionFailure(UnknownSmpError())
            return
        }
        callback.mediaResolutionSuccessful(Connections(item.connections.map { toSupplier(it, subtitlesUrl) }))
    }

    override fun onError(error: MediaSelectorError) {
        callback.mediaResolutionFailure(errorMapper.mapError(error))
    }

    private fun toSupplier(connection: MediaItemConnection, subtitlesUrl: String): ContentSupplier {
        // The player is set only if register calls back before it returns. ExoPlayerFactoryImpl
        // calls back synchronously, building a player per call, so each connection gets its own; a
        // registry that answered later would leave it null in the supplier.
        var player: MediaPlayer3? = null
        playerReadyRegistry.register { player = it }
        // Only the exact string "dash" picks the DASH strategy; "DASH" or "hls", for example, go
        // to the plain one.
        val strategy = if (connection.transferFormat == "dash") DashResolutionStrategy() else PlainResolutionStrategy()
        val source = strategy.createMediaModel(connection, subtitlesUrl)
        return ContentSupplier(source, MediaContentSource(connection.supplier), player, ContentMetadata(connection.transferFormat))
    }

    override fun toString(): String = "MediaSelectorResolver($contentIdentifier)"

    /**
     * The first connection is active until a failover moves to the next.
     */
    internal class Connections(private val connections: List<ContentSupplier>) : ContentConnections {
        private var active = 0

        override fun registerResolutionCallback(resolutionCallback: ContentConnections.ResolutionCallback) {
            resolutionCallback.onResolved(connections[active])
        }

        override fun failover(failoverCallback: ContentConnections.FailoverCallback) {
            // With three connections, two failovers move active from 0 to 1 to 2; a third finds 2
            // + 1 not below 3, reports no more connections and leaves active at 2.
            if (active + 1 < connections.size) {
                active++
                failoverCallback.onFailedOver(connections[active])
            } else {
                failoverCallback.onNoMoreConnections()
            }
        }
    }
}
