/*
 * Converts IBL model objects into the player's metadata types. An episode becomes
 * CurrentItemMetadata, and each of its versions is mapped to a player Version. Each version's
 * playback thresholds become player PlaybackThresholds, with every time expressed as a
 * PlaybackPosition built from getMillis().
 */
package uk.co.quarator.iplayer.playeribladapter

import uk.co.quarator.ibl.models.PlaybackThresholds
import uk.co.quarator.ibl.models.episode.Episode as EpisodeDetails
import uk.co.quarator.ibl.models.episode.Version as VersionDetails
import uk.co.quarator.iplayer.player.Experimentation
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.Analytics
import uk.co.quarator.iplayer.player.UserActivity
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.model.Version

fun EpisodeDetails.toPlaybackMetadata(): CurrentItemMetadata = mapMetadata(this)

fun PlaybackThresholds.toPlayerMetadata(): uk.co.quarator.iplayer.player.PlaybackThresholds {
    // Each analytics event keeps its first element unchanged and turns its second into a
    // PlaybackPosition in milliseconds, preserving the list's order.
    val analytics = Analytics(this.analytics.events.map {
        Pair(it.first, PlaybackPosition(it.second.getMillis()))
    })

    val userActivity = UserActivity(
        PlaybackPosition(this.userActivity.startedThreshold.getMillis()),
        PlaybackPosition(this.userActivity.watchedThreshold.getMillis())
    )

    val experimentation = Experimentation(
        PlaybackPosition(this.experimentation.startedThreshold.getMillis()),
        PlaybackPosition(this.experimentation.watchedThreshold.getMillis())
    )

    return uk.co.quarator.iplayer.player.PlaybackThresholds(analytics, userActivity, experimentation)
}

private fun mapMetadata(item: EpisodeDetails): CurrentItemMetadata {
    // Arguments are positional and must follow the CurrentItemMetadata constructor's order. Only
    // the 976x549 standard image is carried over, and an absent master_brand yields a null id.
    return CurrentItemMetadata(
        item.id,
        item.live,
        item.guidance,
        item.versions.map { mapRelatedItem(it) },
        item.images.standard_976x549,
        item.title,
        item.synopses,
        item.subtitle,
        item.requires_tv_licence,
        item.has_credits,
        item.master_brand?.id
    )
}

private fun mapRelatedItem(version: VersionDetails): Version {
    return Version(
        version.id,
        version.kind,
        version.duration.value,
        version.credits_start,
        version.playback_thresholds.toPlayerMetadata()
    )
}
