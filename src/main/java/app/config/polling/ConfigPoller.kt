/*
 * Fetches config over and over on a java.util.Timer thread, first at once and then every
 * pollIntervalMillis (600000 ms, ten minutes, by default), and throws each result away. start does
 * nothing while a timer exists. stop cancels the timer and clears it, so the next start builds a
 * new one.
 */
package app.config.polling

import app.config.ConfigFetcher
import app.config.ConfigState
import java.util.Timer
import java.util.TimerTask

class ConfigPoller<Config>(
    private val configFetchingManager: ConfigFetcher<Config>,
    private val pollIntervalMillis: Long = 600000L
) {
    // Results of the periodic fetch are ignored.
    private class NoOpConfigListener : ConfigFetcher.LoadCallback {
        override fun onSuccess() {
        }

        override fun onFailure(remoteConfigError: ConfigState) {
        }
    }

    private var timer: Timer? = null

    fun start() {
        if (timer == null) {
            timer = Timer().apply {
                schedule(
                    object : TimerTask() {
                        override fun run() {
                            configFetchingManager.fetch(NoOpConfigListener())
                        }
                    }, 0, pollIntervalMillis
                )
            }
        }
    }

    fun stop() {
        timer?.cancel()
        // A cancelled Timer cannot schedule again, so clearing the field lets a later start create
        // a fresh one.
        timer = null
    }
}
