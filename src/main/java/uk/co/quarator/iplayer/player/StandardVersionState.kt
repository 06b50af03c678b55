/*
 * The standard version is either Available with a version id, or Unavailable.
 */
package uk.co.quarator.iplayer.player

sealed class StandardVersionState {
    data class Available(val versionId: String) : StandardVersionState()
    object Unavailable : StandardVersionState()
}
