/*
 * Lifecycle observer that reports a play-started event to the telemetry listener when its owner
 * resumes with an episode set, tagging it with sourceLabel. Pause and resume flip the playing
 * flag.
 */
package uk.co.quarator.iplayer.playback.telemetry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.playback.telemetry2.PlaybackEventListener

class PlaybackStatsTracker(
        private val playTelemetryGateway: PlaybackEventListener
) : LifecycleObserver {

    var sourceLabel: String? = null
    private var playing: Boolean = false
    private var currentEpisode: Programme? = null

    private fun sendPlaybackStats(
            episode: Programme) {
        // Simulcasts report the preferred version's thumbnail field as their id; other episodes
        // report their own id.
        val id = if (episode.isSimulcast) episode.preferredVersion.thumbnail else episode.id
        playTelemetryGateway.onPlayStarted(
                episode.title,
                episode.subtitle,
                id,
                episode.brandId,
                episode.broadcastType,
                episode.tleoId,
                sourceLabel
                )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        playing = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        // Sends again on every resume, not only the first.
        currentEpisode?.let { sendPlaybackStats(it) }
        playing = true
    }
}
