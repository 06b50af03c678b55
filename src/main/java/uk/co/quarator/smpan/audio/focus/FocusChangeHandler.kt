package uk.co.quarator.smpan.audio.focus

/**
 * What to do on each change of audio focus.
 */
interface FocusChangeHandler {
    fun onPermanentLoss()
    fun onTransientLoss()
    fun onDuck()
    fun onRegainFocus()
}
