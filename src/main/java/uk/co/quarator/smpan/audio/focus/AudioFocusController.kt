/*
 * Ties playback on the SMPFacade to audio focus: starting to play requests focus, while
 * unpreparing or pausing gives it up, unless the pause came from a transient loss.
 * FocusChangeDispatcher passes platform focus changes back as onDuck, onTransientLoss,
 * onPermanentLoss and onRegainFocus. lossCause keeps the latest loss so that a regain can undo it:
 * restore the volume after a duck, resume after a transient loss, and do nothing after a permanent
 * one. pausedForFocus is set once focus has been requested and is cleared on abandon, which keeps
 * requests and abandons paired.
 */
package uk.co.quarator.smpan.audio.focus

import uk.co.quarator.smpan.PausedListener
import uk.co.quarator.smpan.PlayingListener
import uk.co.quarator.smpan.SMPFacade
import uk.co.quarator.smpan.UnpreparedListener
import uk.co.quarator.smpan.ducking.DuckingConfiguration

class AudioFocusController(audioFocus: AudioFocusRequester?,
                           private val smp: SMPFacade,
                           private val duckingConfiguration: DuckingConfiguration) : FocusChangeHandler {
    private val focusListener = FocusChangeDispatcher(audioFocus!!)
    private var pausedForFocus = false
    private var lossCause: AudioFocusLossCause? = null


    init {
        // The link is made before the listeners are registered, so the dispatcher has a handler
        // before focus is ever requested.
        focusListener.setController(this)
        registerListeners(smp)
    }

    private fun abandonFocus() {
        if (pausedForFocus) {
            focusListener.abandonFocus()
            pausedForFocus = false
        }
    }

    private fun restoreVolume() {
        smp.volume = duckingConfiguration.normalVolume
    }

    private fun resumePlayback() {
        smp.play()
    }

    private fun registerListeners(facade: SMPFacade) {

        facade.addUnpreparedListener(object : UnpreparedListener {
            override fun onUnprepared() {
                abandonFocus()
            }
        })

        facade.addPausedListener(object : PausedListener {
            override fun paused() {
                // After a transient loss focus is kept, so that a later gain can resume playback;
                // any other pause gives focus up.
                if (lossCause != AudioFocusLossCause.TRANSIENT) {
                    abandonFocus()
                }
            }
        })

        facade.addPlayingListener(object : PlayingListener {
            override fun playing() {
                requestFocus()
            }

            override fun notPlaying() {
            }
        })
    }

    private fun requestFocus() {
        // playing can fire repeatedly; focus is requested only once per hold.
        if (pausedForFocus) {
            return
        }
        focusListener.requestFocus()
        pausedForFocus = true
    }

    private fun handlePermanentLoss() {
        // nothing to restore after a permanent loss
    }

    override fun onPermanentLoss() {
        lossCause = AudioFocusLossCause.PERMANENT
        smp.pause()
        // This also clears pausedForFocus, so the next playing event requests focus again.
        abandonFocus()
    }

    override fun onDuck() {
        lossCause = AudioFocusLossCause.DUCKED
        smp.volume = duckingConfiguration.duckedVolume
    }

    override fun onRegainFocus() {
        val cause = lossCause
        if (cause != null) {
            when (cause) {
                AudioFocusLossCause.DUCKED -> restoreVolume()
                AudioFocusLossCause.TRANSIENT -> resumePlayback()
                AudioFocusLossCause.PERMANENT -> handlePermanentLoss()
            }
            // lossCause is cleared so that a repeated gain does nothing more.
            lossCause = null
        }
    }

    override fun onTransientLoss() {
        lossCause = AudioFocusLossCause.TRANSIENT
        smp.pause()
    }

    enum class AudioFocusLossCause {
        PERMANENT, TRANSIENT, DUCKED
    }
}
