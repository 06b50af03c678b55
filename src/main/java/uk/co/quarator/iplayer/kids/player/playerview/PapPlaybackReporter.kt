/*
 * Turns player callbacks into PlaybackEvent records and passes them to a PlaybackObserver. Each
 * callback builds one event from the episode and version ids, a PlaybackAction, the playback
 * position in milliseconds and a timestamp read from the VersionProvider at the moment of the
 * call. The action is fixed for most callbacks, but for seeks it is resolved from the position and
 * the duration. Nothing is kept between calls, so each event depends only on its own arguments and
 * the current timestamp.
 */
package uk.co.quarator.iplayer.kids.player.playerview

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackAction
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent
import app.playback.PlaybackActionResolver
import app.playback.PlaybackObserver
import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.PlaybackEventsListener
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.VersionProvider
import app.stats.time.TimeInterval

/**
 * papManager receives every event, and timestampProvider is read again through
 * version.millisSinceEpoch for each one.
 */
class PapPlaybackReporter(
    private val papManager: PlaybackObserver,
    private val timestampProvider: VersionProvider
) : PlaybackEventsListener {

    /**
     * Reports START at the position where playback began. For example, resuming at 90000 ms gives
     * TimeInterval.ofMillis(90000) as the position.
     */
    override fun onStarted(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {
        papManager.onPlaybackStopped(
            PlaybackEvent(
                episodeId,
                versionId,
                PlaybackAction.START,
                TimeInterval.ofMillis(playbackPosition.millis),
                TimeInterval.ofMillis(timestampProvider.version.millisSinceEpoch)
            )
        )
    }

    override fun onHeartbeat(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {
        // Heartbeats go to the start listener; every other callback here goes to the stop listener.
        papManager.onPlaybackStarted(
            PlaybackEvent(
                episodeId,
                versionId,
                PlaybackAction.HEARTBEAT,
                TimeInterval.ofMillis(playbackPosition.millis),
                TimeInterval.ofMillis(timestampProvider.version.millisSinceEpoch)
            )
        )
    }

    /**
     * Reports END with the position where playback stopped.
     */
    override fun onStopped(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {
        papManager.onPlaybackStopped(
            PlaybackEvent(
                episodeId,
                versionId,
                PlaybackAction.END,
                TimeInterval.ofMillis(playbackPosition.millis),
                TimeInterval.ofMillis(timestampProvider.version.millisSinceEpoch)
            )
        )
    }

    /**
     * Reports PAUSE at the current position.
     */
    override fun onPaused(episodeId: String, versionId: String, playbackPosition: PlaybackPosition) {
        papManager.onPlaybackStopped(
            PlaybackEvent(
                episodeId,
                versionId,
                PlaybackAction.PAUSE,
                TimeInterval.ofMillis(playbackPosition.millis),
                TimeInterval.ofMillis(timestampProvider.version.millisSinceEpoch)
            )
        )
    }

    /**
     * Here the action is not fixed. The seek position and the content duration are both turned
     * into TimeInterval values and handed to a new PlaybackActionResolver.
     */
    override fun onSeeked(
        episodeId: String,
        versionId: String,
        playbackPosition: PlaybackPosition,
        duration: Duration
    ) {
        val from = TimeInterval.ofMillis(playbackPosition.millis)
        val to = TimeInterval.ofMillis(duration.millis)
        // The reported action depends on where the position lies relative to the duration
        val action = PlaybackActionResolver()
            .resolveAction(from, to)

        // The event still carries the seek position, not the duration. The duration only takes
        // part in choosing the action.
        papManager.onPlaybackStopped(
            PlaybackEvent(
                episodeId,
                versionId,
                action,
                TimeInterval.ofMillis(playbackPosition.millis),
                TimeInterval.ofMillis(timestampProvider.version.millisSinceEpoch)
            )
        )
    }
}
