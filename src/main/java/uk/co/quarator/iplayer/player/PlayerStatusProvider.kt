package uk.co.quarator.iplayer.player

/**
 * What the player view asks before it hides the controls on a timer or enables them.
 */
interface PlayerStatusProvider {
    fun isAccessibilityEnabled(): Boolean

    fun areControlsEnabled(): Boolean
}
