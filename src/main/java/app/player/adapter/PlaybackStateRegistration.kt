/*
 * Ties one playback state observer to one playback state observable: onForeground adds it and
 * onBackground removes it, so the calls should come in matching pairs.
 */
package app.player.adapter

import app.analytics.smp.PlaybackStateObservable
import app.analytics.smp.PlaybackStateObserver

class PlaybackStateRegistration(
    private val playbackStateObservable: PlaybackStateObservable,
    private val playbackStateObserver: PlaybackStateObserver
) : ForegroundListener {
    override fun onForeground() {
        playbackStateObservable.addObserver(playbackStateObserver)
    }

    override fun onBackground() {
        playbackStateObservable.removeObserver(playbackStateObserver)
    }
}
