/*
 * Forwards the AvStatsListener callbacks to the listener carried by the most recent
 * PlaybackSession2 posted on the event bus. The bus consumer registered at construction overwrites
 * the single field whenever a session arrives. Each override reads that field and passes its
 * arguments through unchanged. Until a session has arrived, the callbacks do nothing.
 */
package uk.co.quarator.smpan.stats.av

import app.errors.EventBus
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.EpisodePid
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.playrequest.PlaybackSession2

/**
 * The AV statistics listener of the session loaded last: each session on the bus replaces it.
 */
internal class SessionAvStatsListener(eventBus: EventBus) : AvStatsListener {
    /**
     * Replaced rather than collected, so each callback reaches one listener only: the newest
     * session's. Events that follow a new session go there even if they concern earlier playback.
     */
    private var current: AvStatsListener? = null

    init {
        eventBus.register(PlaybackSession2::class.java, EventBus.Consumer { current = it.avStatsListener })
    }

    /**
     * The ?. call makes each forward a no-op while current is null.
     */
    override fun onPlayerReady(position: MediaProgress?) { current?.onPlayerReady(position) }
    override fun onPlayheadMoved(previousPosition: MediaPosition?, newPosition: MediaPosition?, labels: Map<String, String>?) {
        current?.onPlayheadMoved(previousPosition, newPosition, labels)
    }
    override fun onPlaybackPaused(position: MediaProgress?) { current?.onPlaybackPaused(position) }
    override fun onPlaybackResumed(position: MediaProgress?) { current?.onPlaybackResumed(position) }
    override fun onBuffering(position: MediaProgress?) { current?.onBuffering(position) }
    override fun onSeek(position: MediaProgress?, labels: Map<String, String>?) { current?.onSeek(position, labels) }
    override fun onPlaybackEnded(position: MediaProgress?) { current?.onPlaybackEnded(position) }
    override fun onError(position: MediaProgress?) { current?.onError(position) }
    override fun onMediaLoaded(avIdentifier: String?, mediaXmlIdentifier: String?, contentIdentifier: ContentIdentifier?,
                               source: EpisodePid?, type: MediaMetadata.MediaAvType?, kind: MediaMetadata.MediaKind?,
                               avStatsLabels: StaticLabels?) {
        // All seven arguments pass through as received, nulls included.
        current?.onMediaLoaded(avIdentifier, mediaXmlIdentifier, contentIdentifier, source, type, kind, avStatsLabels)
    }
}
