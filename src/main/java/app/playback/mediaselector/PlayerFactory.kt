package app.playback.mediaselector

import uk.co.quarator.smpan.playrequest.PlaybackSessionBuilder
import uk.co.quarator.smpan.stats.av.AvStatsListener

/**
 * Builds the play request of an on-demand version, resolved through the media selector.
 */
interface PlayerFactory {
    fun createPlayer(versionId: String, avStatsProvider: AvStatsListener): PlaybackSessionBuilder
}
