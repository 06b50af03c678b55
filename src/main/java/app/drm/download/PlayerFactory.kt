package app.drm.download

import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

/**
 * Builds the play request of a downloaded version of an episode.
 */
interface PlayerFactory {
    fun createPlayer(episodeId: String, versionId: String, avStatisticsProvider: AvStatsListener): PlaybackSessionBuilder
}
