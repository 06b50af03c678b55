/*
 * Names an episode, one version of it, and its media type.
 */
package uk.co.quarator.iplayer.player

data class PlayableVideoItem(
    val episodeId: String,
    val versionId: String,
    val mediaType: MediaType
)
