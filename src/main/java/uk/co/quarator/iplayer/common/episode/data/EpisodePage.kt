/*
 * Holds one fetched page of episodes and the whole series' episode count.
 */
package uk.co.quarator.iplayer.common.episode.data

import uk.co.quarator.iplayer.common.model.Programme

data class EpisodePage(val episodes: List<Programme>, val totalEpisodeCountForSeries: Int)
