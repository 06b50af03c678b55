/*
 * Models the item held in PlayableItemMetadata.nextItemMetadata as exactly one of two sealed
 * cases, so a `when` over it is exhaustive with two branches.
 */
package uk.co.quarator.iplayer.player.metadata

sealed class EpisodeMetadata {
  data class NextEpisodeMetadata(
    val episodeId: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String,
    val synopsis: String?,
    val cta: String = "Start Watching",
    val description: String = "Next episode",
  ) : EpisodeMetadata()

  /**
   * Has the same fields as NextEpisodeMetadata plus algorithm, and only the description default
   * differs.
   */
  data class RecommendationItemMetadata(
    val episodeId: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String,
    val synopsis: String?,
    val algorithm: String,
    val cta: String = "Start Watching",
    val description: String = "Recommended for you",
  ) : EpisodeMetadata()
}
