package uk.co.quarator.smpan

/**
 * Gives the current decoder what it shows on (surfaces, subtitles), and lets it go again.
 */
interface CanManagePlayer {
    fun setDecoder(decoder: MediaPlayer3?)
    fun release()
}
