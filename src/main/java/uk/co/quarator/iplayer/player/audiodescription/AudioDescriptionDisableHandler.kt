/*
 * Handles audio description being switched off with a single call that passes false to the
 * listener's setMuted.
 */
package uk.co.quarator.iplayer.player.audiodescription

import uk.co.quarator.iplayer.player.AccessibilityListener

class AudioDescriptionDisableHandler(private val audioDescriptionView: AccessibilityListener) {
    fun onAudioDescriptionOff() = audioDescriptionView.setMuted(false)
}
