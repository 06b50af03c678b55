/*
 * Models whether a version can play; only Available carries a version id.
 */
package uk.co.quarator.iplayer.player

sealed class PlayableVersionState {
    data class Available(val versionId: String) : PlayableVersionState()
    object Unavailable : PlayableVersionState()
}
