/*
 * Turns player readiness into observer registration: onReady calls onForeground on every
 * registration in list order, and onError calls onBackground on each to detach them again.
 */
package app.player.adapter

import uk.co.quarator.iplayer.player.PlayerObserver

class VideoPlayerLifecycle(private val registrations: List<ForegroundListener>) : PlayerObserver {
    override fun onReady() {
        registrations.forEach {
            it.onForeground()
        }
    }

    override fun onError() {
        registrations.forEach {
            it.onBackground()
        }
    }
}
