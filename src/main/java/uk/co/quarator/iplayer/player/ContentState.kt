/*
 * Describes the content the player holds: Idle, then Loading with the item and the version asked
 * for, then Loaded with the version actually loaded and a played flag.
 */
package uk.co.quarator.iplayer.player

sealed class ContentState {
    object Idle : ContentState()

    class Loading(val playableItem: PlayableItem, val requestedVersionId: String) : ContentState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false

            if (playableItem != other.playableItem) return false
            if (requestedVersionId != other.requestedVersionId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = playableItem.hashCode()
            result = 31 * result + requestedVersionId.hashCode()
            return result
        }

        override fun toString(): String {
            return "Loading(playableItem=$playableItem, requestedVersionId=$requestedVersionId)"
        }
    }

    /**
     * Being a data class, it gets generated equals, hashCode and copy; played defaults to false,
     * so a call that leaves played out must pass loadedVersionId by name.
     */
    data class Loaded(
        val playableItem: PlayableItem,
        val played: Boolean = false,
        val loadedVersionId: String
    ) : ContentState()
}
