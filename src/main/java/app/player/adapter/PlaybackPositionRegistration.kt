/*
 * Ties one position observer to one playback position observable: onForeground adds it and
 * onBackground removes it, so the calls should come in matching pairs.
 */
package app.player.adapter

import app.analytics.smp.PlaybackPositionObservable
import app.analytics.smp.PlaybackPositionObserver

class PlaybackPositionRegistration(
    private val playbackPositionObservable: PlaybackPositionObservable,
    private val playbackPositionObserver: PlaybackPositionObserver
) : ForegroundListener {
    override fun onForeground() {
        playbackPositionObservable.addObserver(playbackPositionObserver)
    }

    override fun onBackground() {
        playbackPositionObservable.removeObserver(playbackPositionObserver)
    }
}
