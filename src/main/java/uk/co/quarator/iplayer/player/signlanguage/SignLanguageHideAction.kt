/*
 * Hides sign language by calling setFullscreen(false) on the view; the player state is neither
 * read nor changed.
 */
package uk.co.quarator.iplayer.player.signlanguage

import uk.co.quarator.iplayer.player.DisplayOptions

class SignLanguageHideAction internal constructor(private val signLanguageView: DisplayOptions) {
    fun execute() {
        signLanguageView.setFullscreen(false)
    }
}
