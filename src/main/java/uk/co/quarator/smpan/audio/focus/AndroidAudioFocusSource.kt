/*
 * Adapts AudioManager's older focus calls to AudioFocusRequester, and turns each platform result
 * code into a Boolean that is true only when the platform grants the request.
 */
package uk.co.quarator.smpan.audio.focus

import android.media.AudioManager

class AndroidAudioFocusSource(private val audioManager: AudioManager) : AudioFocusRequester {
    override fun abandonAudioFocus(focusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean {
        return audioManager.abandonAudioFocus(focusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun requestAudioFocus(focusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean {
        // Asks for lasting focus on the music stream.
        return audioManager.requestAudioFocus(focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }
}
