package uk.co.quarator.smpan

/**
 * The player as its own parts (audio focus) drive it: commands and listeners, and its volume.
 */
interface SMPFacade : SmpPlayer {
    var volume: Float

    /**
     * Told when the player stops and no longer holds prepared media.
     */
    fun addUnpreparedListener(listener: UnpreparedListener)
}
