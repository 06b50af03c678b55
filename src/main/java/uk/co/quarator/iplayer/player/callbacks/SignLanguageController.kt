/*
 * Maps readiness to the action stored as turnSignLanguageOn and quitting to the one stored as
 * turnSignLanguageOff. Each callback runs exactly one action with no extra checks.
 */
package uk.co.quarator.iplayer.player.callbacks

import uk.co.quarator.iplayer.player.signlanguage.SignLanguageAudioDescriptionAction
import uk.co.quarator.iplayer.player.signlanguage.SignLanguageLoadAction

internal class SignLanguageController(private val turnSignLanguageOff: SignLanguageLoadAction,
                                      private val turnSignLanguageOn: SignLanguageAudioDescriptionAction) : ReadyListener {

    override fun onReady() {
        turnSignLanguageOn.execute()
    }

    override fun onQuit() {
        turnSignLanguageOff.execute()
    }
}
