/*
 * Ties one duration observer to one duration observable: onForeground adds it and onBackground
 * removes it, so the two calls should come in matching pairs.
 */
package app.player.adapter

import app.analytics.smp.DurationObservable
import app.analytics.smp.DurationObserver

class DurationRegistration(
    private val durationObservable: DurationObservable,
    private val durationObserver: DurationObserver
) : ForegroundListener {
    override fun onForeground() {
        durationObservable.addObserver(durationObserver)
    }

    override fun onBackground() {
        durationObservable.removeObserver(durationObserver)
    }
}
