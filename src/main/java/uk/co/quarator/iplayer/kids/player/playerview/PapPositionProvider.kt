/*
 * Answers resume-position requests by converting the episode duration from milliseconds to a
 * TimeInterval, asking the playback observer to resolve the position, and wrapping each result in
 * a PlaybackPosition for the caller's callback.
 */
package uk.co.quarator.iplayer.kids.player.playerview

import app.playback.PlaybackObserver
import app.stats.time.TimeInterval
import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.ItemFetcher
import uk.co.quarator.iplayer.player.PlaybackPosition

class PapPositionProvider(
    private val papManager: PlaybackObserver,
) : ItemFetcher {

    override fun fetch(episodeId: String, duration: Duration, callback: (PlaybackPosition) -> Unit) {
        val timeInterval = TimeInterval.FACTORY.ofMillis(duration.millis)

        papManager.resolveResumePosition(episodeId, timeInterval) { position ->
            callback(PlaybackPosition(position))
        }
    }
}
