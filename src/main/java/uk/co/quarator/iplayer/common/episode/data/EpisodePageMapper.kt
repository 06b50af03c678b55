/*
 * Converts an Ibl episode page to EpisodePage, keeping its episodes and total count.
 */
package uk.co.quarator.iplayer.common.episode.data

import uk.co.quarator.iplayer.common.ibl.model.IblProgrammeEpisodePage

fun IblProgrammeEpisodePage.toEpisodePage() =
    EpisodePage(this.episodes, this.totalEpisodeCount)
