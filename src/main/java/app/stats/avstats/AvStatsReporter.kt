/*
 * Turns player statistics callbacks into PlayerEvent values and sends each one, as it arrives, to
 * the TrackingListener's onContent through sendEvent. Most callbacks pass only a millisecond
 * position into their event. The media reference sent at session start comes from the constructor,
 * not from the callback. Equality and hashing use the receiver and the media, so two reporters
 * built from the same pair compare equal.
 */
package app.stats.avstats

import app.player.events.PlaybackMedia
import app.player.events.PlayerEvent
import app.player.events.PlayerEvent.Buffering
import app.player.events.PlayerEvent.End
import app.player.events.PlayerEvent.Idle
import app.player.events.PlayerEvent.Pause
import app.player.events.PlayerEvent.Playing
import app.player.events.PlayerEvent.Resume
import app.player.events.PlayerEvent.Scrub
import app.player.events.PlayerEvent.SessionStarted
import app.player.events.TrackingListener
import uk.co.quarator.smpan.media.model.ContentIdentifier
import uk.co.quarator.smpan.media.model.EpisodePid
import uk.co.quarator.smpan.media.model.MediaMetadata
import uk.co.quarator.smpan.playercontroller.media.MediaPosition
import uk.co.quarator.smpan.playercontroller.media.MediaProgress
import uk.co.quarator.smpan.stats.av.AvStatsListener
import uk.co.quarator.smpan.stats.av.StaticLabels

class AvStatsReporter(
    private val avStatsReceiver: TrackingListener,
    private val playbackMedia: PlaybackMedia,
) : AvStatsListener {
    override fun onPlayerReady(mediaProgress: MediaProgress) {
        // Playing gets both the position and the total length; it is the only event here that
        // carries the media length.
        sendEvent(Playing(mediaProgress.positionMillis, mediaProgress.mediaLengthMillis))
    }

    private fun sendEvent(event: PlayerEvent) = avStatsReceiver.onContent(event)

    override fun onPlayheadMoved(
        fromPosition: MediaPosition,
        toPosition: MediaPosition,
        map: MutableMap<String, String>?,
    ) {
        // Only the starting position is forwarded; toPosition and the extra map are not read.
        sendEvent(Scrub(fromPosition.positionMillis))
    }

    override fun onPlaybackPaused(mediaProgress: MediaProgress) {
        sendEvent(Buffering(mediaProgress.positionMillis))
    }

    override fun onPlaybackResumed(mediaProgress: MediaProgress) {
        // Idle is a single object with no position, so the progress argument is not read.
        sendEvent(Idle)
    }

    override fun onBuffering(mediaProgress: MediaProgress) {
        sendEvent(Resume(mediaProgress.positionMillis))
    }

    override fun onSeek(mediaProgress: MediaProgress?, map: MutableMap<String, String>?) {
        // Null progress sends nothing; otherwise an End event carries the position.
        mediaProgress?.let { sendEvent(End(it.positionMillis)) }
    }

    override fun onPlaybackEnded(mediaProgress: MediaProgress) {
        sendEvent(Pause(mediaProgress.positionMillis))
    }

    override fun onError(mediaProgress: MediaProgress) {
        sendEvent(End(mediaProgress.positionMillis))
    }

    override fun onMediaLoaded(
        playerName: String,
        playerVersion: String,
        contentVpid: ContentIdentifier,
        episodePid: EpisodePid,
        mediaAvType: MediaMetadata.MediaAvType,
        mediaType: MediaMetadata.MediaKind,
        avStatsLabels: StaticLabels,
    ) {
        // The content and episode identifiers, media types and labels are dropped; only the player
        // name and version are sent, together with the constructor's playbackMedia.
        sendEvent(SessionStarted(playerName, playerVersion, playbackMedia))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvStatsReporter) return false

        if (avStatsReceiver != other.avStatsReceiver) return false
        if (playbackMedia != other.playbackMedia) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avStatsReceiver.hashCode()
        // Uses the usual 31-multiplier combination: a receiver hash of 7 and a media hash of 2
        // give 31*7+2 = 219, built from the same two fields that equals compares.
        result = 31 * result + playbackMedia.hashCode()
        return result
    }

    override fun toString(): String {
        return "AVStatistics(avStatsReceiver=$avStatsReceiver, playbackMedia=$playbackMedia)"
    }
}
