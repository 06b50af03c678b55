/*
 * A sealed set of player states. The objects are singletons, while Success and Failure wrap a
 * value or error of the caller's type and compare by identity.
 */
package app.player.state

sealed class PlayerState {
    object Idle : PlayerState()
    object Loading : PlayerState()
    object Ended : PlayerState()
    object Paused : PlayerState()
    class Success<out T>(val value: T) : PlayerState()
    class Failure<out T>(val error: T) : PlayerState()
}
