/*
 * Serializable request naming the episode whose playable item should be loaded.
 */
package uk.co.quarator.iplayer.player

import java.io.Serializable

data class PlayableItemDescriptor(val episodeId: EpisodeId) : Serializable
