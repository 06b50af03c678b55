/*
 * Three singleton progress states; only NotInProgress overrides toString, returning its name.
 */
package uk.co.quarator.iplayer.player

sealed class ProgressState {
    object Idle : ProgressState()
    object Completed : ProgressState()
    object NotInProgress : ProgressState() {
        override fun toString() = "NotInProgress"
    }
}
