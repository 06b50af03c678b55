/*
 * Extension helpers that turn player data into display values for the presenter: next-item
 * metadata becomes a NextItemUiModel, and Long time values become text through
 * HoursMinutesSeconds.
 */
package uk.co.quarator.iplayer.playerviewadapter

import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata
import uk.co.quarator.iplayer.playerview.uimodel.NextItemUiModel
import uk.co.quarator.iplayer.playerview.view.PlayerStrings

/**
 * Public entry point for the private mapper below. The presenter's setTrack calls it for either
 * metadata subtype.
 */
internal fun EpisodeMetadata.toNextItemViewModel() = toViewModel()

/**
 * The presenter passes millisecond values here. The same PlayerStrings is handed on to format, so
 * the wording comes from that provider.
 */
internal fun Long.formatPlaybackTime(timeStringProvider: PlayerStrings): String {
    return HoursMinutesSeconds(this).format(timeStringProvider)
}

private fun EpisodeMetadata.toViewModel(): NextItemUiModel {
    // The when is used as a return value, so it must cover every subtype. A new EpisodeMetadata
    // subtype will stop this from compiling until a branch is added. Each branch needs its own
    // smart cast to read that subtype's seven fields, even though both copy the same fields.
    return when (this) {
        is EpisodeMetadata.NextEpisodeMetadata -> NextItemUiModel(
            episodeId = this.episodeId,
            title = this.title,
            subtitle = this.subtitle,
            imageUrl = this.imageUrl,
            synopsis = this.synopsis,
            cta = this.cta,
            description = this.description
        )
        is EpisodeMetadata.RecommendationItemMetadata -> NextItemUiModel(
            episodeId = this.episodeId,
            title = this.title,
            subtitle = this.subtitle,
            imageUrl = this.imageUrl,
            synopsis = this.synopsis,
            cta = this.cta,
            description = this.description
        )
    }
}

/**
 * Gives the clock-style text used for the timing and scrub labels. The presenter calls it with
 * millisecond values.
 */
internal fun Long.formatSeconds(): String {
    return HoursMinutesSeconds(this).toClockString()
}
