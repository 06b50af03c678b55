package uk.co.quarator.smpan.audio.focus

import android.media.AudioManager

/**
 * Asks for and gives up audio focus; each gives true when granted.
 */
interface AudioFocusRequester {
    fun requestAudioFocus(focusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean
    fun abandonAudioFocus(focusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean
}
