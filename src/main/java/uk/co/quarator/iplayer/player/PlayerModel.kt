/*
 * Holds the current PlayerState in a mutable property that defaults to Idle content and a default
 * PlaybackState; equality and hash read that property at the moment they are called.
 */
package uk.co.quarator.iplayer.player

class PlayerModel(
    var playerState: PlayerState = PlayerState(ContentState.Idle, PlaybackState())
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerModel) return false

        if (playerState != other.playerState) return false

        return true
    }

    override fun hashCode(): Int {
        return playerState.hashCode()
    }

    override fun toString(): String {
        return "PlayerModel(playerState=$playerState)"
    }
}
