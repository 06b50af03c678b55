/*
 * Acts as the single listener object passed to the platform for both request and abandon, so each
 * abandon matches the earlier request. It turns each focus-change code into a call on its handler,
 * and ignores any code other than the four shown.
 */
package uk.co.quarator.smpan.audio.focus

import android.media.AudioManager

class FocusChangeDispatcher(private val audioFocus: AudioFocusRequester) : AudioManager.OnAudioFocusChangeListener {

    private var controller: FocusChangeHandler? = null

    fun abandonFocus() {
        audioFocus.abandonAudioFocus(this)
    }

    fun requestFocus() {
        audioFocus.requestAudioFocus(this)
    }

    fun setController(controller: AudioFocusController) {
        this.controller = controller
    }


    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {

            AudioManager.AUDIOFOCUS_GAIN -> controller!!.onRegainFocus()

            AudioManager.AUDIOFOCUS_LOSS -> controller!!.onPermanentLoss()

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> controller!!.onTransientLoss()

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> controller!!.onDuck()
        }

    }
}
