/*
 * A closed set of player states: six stateless singletons plus a nested ErrorState branch. Its two
 * data-class variants each carry an error id and message, so a when over PlayerState can be
 * exhaustive.
 */
package uk.co.quarator.iplayer.smp_wrapper.smpwrapper.models

sealed class PlayerState {
    object Idle: PlayerState()
    object Ended: PlayerState()
    object Paused: PlayerState()
    object Playing: PlayerState()
    object Buffering: PlayerState()
    object Loading: PlayerState()

    sealed class ErrorState: PlayerState() {
        data class MediaUnavailable(val errorId: String, val errorMessage: String): ErrorState()
        data class Other(val errorId: String, val errorMessage: String): ErrorState()
    }

}
