/*
 * Drives CDN failover for one set of content connections by wiring three event bus consumers when
 * it is constructed. When the connections resolve, it announces the chosen connection and starts
 * playback from it. A PlaybackErrorInfo or a MediaPositionEvent makes the connections fail over.
 * Playback then restarts on the next connection, or, if none remain, SmpErrorEvent is posted and
 * the error is reported to the player controller. A later MediaResolutionRequest unregisters both
 * failover consumers, so this handler stops reacting to errors from the next load.
 */
package uk.co.quarator.smpan.media.resolution

import app.errors.EventBus
import uk.co.quarator.smpan.ContentSupplier
import uk.co.quarator.smpan.PlayerController
import uk.co.quarator.smpan.annotations.ComponentAnnotation
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.PlaybackErrorInfo
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playerevents.MediaPositionEvent
import uk.co.quarator.smpan.playrequest.errors.SmpErrorInfo

@ComponentAnnotation
internal class ResolutionEventHandler(
        private val contentConnections: ContentConnections,
        private val eventBus: EventBus,
        initialPlaybackPosition: MediaPosition?,
        private val playerController: PlayerController,
        mediaType: MediaMetadata.MediaKind
) {
    private val initialLoadErrorConsumer: InitialLoadErrorConsumer
    private val playbackErrorConsumer: PlaybackErrorConsumer
    private val loadConsumer: LoadConsumer

    init {
        // The !! throws if initialPlaybackPosition is null, so callers must supply a position.
        // LoadConsumer is built last because it holds references to the other two consumers.
        initialLoadErrorConsumer = InitialLoadErrorConsumer(contentConnections, initialPlaybackPosition!!, mediaType)
        playbackErrorConsumer = PlaybackErrorConsumer(contentConnections, eventBus, playerController, mediaType)
        loadConsumer = LoadConsumer(initialLoadErrorConsumer, playbackErrorConsumer, eventBus)
        eventBus.register(MediaResolutionRequest::class.java, loadConsumer)
        eventBus.register(PlaybackErrorInfo::class.java, initialLoadErrorConsumer)
        eventBus.register(MediaPositionEvent::class.java, playbackErrorConsumer)

        // ConnectionResolvedEvent is posted before playFromConnection is called, so bus listeners
        // hear about the connection before playback on it begins.
        contentConnections.registerResolutionCallback(object : ContentConnections.ResolutionCallback {
            override fun onResolved(resolvedContentConnection: ContentSupplier) {
                eventBus.post(ConnectionResolvedEvent(resolvedContentConnection, initialPlaybackPosition))
                playerController.playFromConnection(resolvedContentConnection, mediaType)
            }
        })
    }

    // Fails over to the next connection when the initial load fails; reports an error once none are left.
    inner class InitialLoadErrorConsumer(private val contentConnections: ContentConnections, private val initialPlaybackPosition: MediaPosition, private val mediaType: MediaMetadata.MediaKind) : EventBus.Consumer<PlaybackErrorInfo> {

        override fun invoke(payload: PlaybackErrorInfo) {
            // ResolutionStartedEvent is posted before failover is attempted, whichever callback
            // failover then invokes.
            eventBus.post(ResolutionStartedEvent())
            contentConnections.failover(object : ContentConnections.FailoverCallback {
                override fun onNoMoreConnections() {
                    // this@InitialLoadErrorConsumer names the consumer itself, not the anonymous
                    // callback. Removing it means later load errors are ignored once every
                    // connection has failed.
                    eventBus.unregister(PlaybackErrorInfo::class.java, this@InitialLoadErrorConsumer)
                    val smpErrorInfo = SmpErrorInfo()
                    eventBus.post(SmpErrorEvent(smpErrorInfo))
                    playerController.error(smpErrorInfo)
                }

                override fun onFailedOver(activeConnection: ContentSupplier) {
                    // The posted event carries the position given at construction, while the
                    // player resumes from the error payload's position. For example, an error at
                    // 30 s with an initial position of 0 posts 0 but resumes at 30 s.
                    eventBus.post(CdnFailedOverEvent(activeConnection, initialPlaybackPosition))
                    playerController.CDNfailedOver(activeConnection, payload.position, mediaType)
                }
            })
        }
    }

    // Fails over to the next connection when playback fails; reports an error once none are left.
    internal class PlaybackErrorConsumer(private val contentConnections: ContentConnections, private val eventBus: EventBus, private val playerController: PlayerController, private val mediaType: MediaMetadata.MediaKind) : EventBus.Consumer<MediaPositionEvent> {

        /**
         * Every MediaPositionEvent reaching this consumer triggers a failover. The event's own
         * position goes both into the posted event and into the resume call on the new connection.
         */
        override fun invoke(event: MediaPositionEvent) {
            eventBus.post(ResolutionStartedEvent())

            contentConnections.failover(object : ContentConnections.FailoverCallback {
                override fun onNoMoreConnections() {
                    // Removing itself stops further failover attempts after the last connection
                    // has failed.
                    eventBus.unregister(MediaPositionEvent::class.java, this@PlaybackErrorConsumer)
                    val smpErrorInfo = SmpErrorInfo()
                    eventBus.post(SmpErrorEvent(smpErrorInfo))
                    playerController.error(smpErrorInfo)
                }

                override fun onFailedOver(activeConnection: ContentSupplier) {
                    eventBus.post(CdnFailedOverEvent(activeConnection, event.mediaPosition))
                    playerController.CDNfailedOver(activeConnection, event.mediaPosition, mediaType)
                }
            })
        }
    }

    // A new resolution request stops both failover consumers.
    internal class LoadConsumer(private val initialLoadErrorConsumer: InitialLoadErrorConsumer, private val playbackErrorConsumer: PlaybackErrorConsumer, private val eventBus: EventBus) : EventBus.Consumer<MediaResolutionRequest> {

        /**
         * Each new request detaches both consumers from this handler's bus. Nothing here registers
         * them again, so after that this handler no longer fails over.
         */
        override fun invoke(event: MediaResolutionRequest) {
            eventBus.unregister(PlaybackErrorInfo::class.java, initialLoadErrorConsumer)
            eventBus.unregister(MediaPositionEvent::class.java, playbackErrorConsumer)
        }
    }

    // Handlers are equal when they use the same content connections.
    override fun equals(other: Any?): Boolean {
        // The bus, the player controller and the consumers play no part in equality, so handlers
        // built with different buses still compare equal.
        if (this === other)
            return true
        // Comparing javaClass rejects subclasses and unrelated types before the cast below.
        if (other == null || javaClass != other.javaClass)
            return false

        val that = other as ResolutionEventHandler?

        return if (contentConnections != null)
            contentConnections == that!!.contentConnections
        else
            that!!.contentConnections == null
    }
}
