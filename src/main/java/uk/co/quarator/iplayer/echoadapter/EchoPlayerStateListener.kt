/*
 * Turns the analytics client on or off to match each flag change it receives, and keeps no other
 * state.
 */
package uk.co.quarator.iplayer.echoadapter

import app.analytics.common.core.api.EchoClient
import app.player.events.FlagListener

class EchoPlayerStateListener(private val echoClient: EchoClient): FlagListener {
    override fun onEnabledChanged(enabled: Boolean) {
        if(enabled) {
            echoClient.enable()
        } else {
            echoClient.disable()
        }
    }
}
