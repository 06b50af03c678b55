package app.player.adapter

import app.analytics.smp.ShutterStateObservable
import app.analytics.smp.ShutterStateObserver

/**
 * Shutter updates reach the observer only while subscribed, from onForeground until onBackground.
 */
class ShutterStateRegistration(
    private val shutterStateObservable: ShutterStateObservable,
    private val shutterStateObserver: ShutterStateObserver
) : ForegroundListener {

    override fun onForeground() {
        shutterStateObservable.addObserver(shutterStateObserver)
    }

    override fun onBackground() {
        shutterStateObservable.removeObserver(shutterStateObserver)
    }
}
