/*
 * Ties a ConfigPoller to the app's foreground state. start begins polling right away, then
 * registers a listener that restarts the poller on foreground and stops it on background.
 */
package app.config.polling

import uk.co.quarator.iplayer.applicationforegrountracker.ActivityLifecycleApplicationForegroundTracker
import uk.co.quarator.iplayer.applicationforegrountracker.ForegroundTracker

// Polls config while the app is in the foreground and stops polling in the background.
class ForegroundConfigRefresher<Config>(
    private val configPoller: ConfigPoller<Config>, private val applicationForegroundTracker: ActivityLifecycleApplicationForegroundTracker
) {

    fun start() {
        // Polling starts without waiting for a foreground callback; a later onForeground is
        // harmless because ConfigPoller.start ignores calls while its timer exists.
        configPoller.start()
        applicationForegroundTracker.setListener(object : ForegroundTracker.ForegroundListener {
            override fun onForeground() {
                configPoller.start()
            }


            override fun onBackground() {
                configPoller.stop()
            }
        })
    }

}
