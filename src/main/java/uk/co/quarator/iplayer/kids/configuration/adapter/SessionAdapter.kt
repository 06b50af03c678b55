/*
 * Presents the onward-journeys settings of the new-player configuration as a PlaybackState behind
 * PlaybackHolder, with setConfig supplying the Configuration those values come from.
 */
package uk.co.quarator.iplayer.kids.configuration.adapter

import app.tracking.model.PlaybackHolder
import app.tracking.model.PlaybackState
import uk.co.quarator.iplayer.kids.configuration.ConfigProvider
import uk.co.quarator.iplayer.kids.configuration.model.Configuration

class SessionAdapter : PlaybackHolder, ConfigProvider {
    private lateinit var config: Configuration
    /**
     * Each access builds a fresh object whose getters read config lazily. Fetching playback before
     * setConfig therefore succeeds, but reading its fields then throws, and an object held by a
     * caller reflects later setConfig calls.
     */
    override val playback: PlaybackState
        get() = object : PlaybackState {
            override val isLive: Boolean
                get() = config.newPlayer.onwardJourneys.isLive
            override val duration: Long
                get() = config.newPlayer.onwardJourneys.duration
            override val streamId: String
                get() = config.newPlayer.onwardJourneys.streamId
        }

    override fun setConfig(config: Configuration) {
        this.config = config
    }
}
