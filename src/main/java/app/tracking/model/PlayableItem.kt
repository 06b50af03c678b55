/*
 * Says whether an item can be played, and gives its URL string.
 */
package app.tracking.model

interface PlayableItem {
    val isPlayable: Boolean

    val url: String
}
