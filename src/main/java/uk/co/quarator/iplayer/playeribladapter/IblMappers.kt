package uk.co.quarator.iplayer.playeribladapter

import uk.co.quarator.ibl.models.PlaybackThresholds
import uk.co.quarator.ibl.models.details.EpisodeDetails
import uk.co.quarator.ibl.models.details.VersionDetails
import uk.co.quarator.iplayer.player.Experimentation
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlaybackPositions
import uk.co.quarator.iplayer.player.UserActivityThresholds
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.model.Version

/**
 * Every version of the episode is mapped, with its playback thresholds, in the order given.
 */
fun EpisodeDetails.toPlaybackMetadata(): CurrentItemMetadata = mapMetadata(this)

fun PlaybackThresholds.toPlayerMetadata(): uk.co.quarator.iplayer.player.PlaybackThresholds {
    // Analytics thresholds keep their keys and order. Each millisecond value is wrapped as a
    // PlaybackPosition.
    val analytics = PlaybackPositions(this.analytics.thresholds.map {
        Pair(it.first, PlaybackPosition(milliseconds = it.second.millis))
    })

    val userActivity = UserActivityThresholds(
        PlaybackPosition(milliseconds = this.userActivity.firstThreshold.millis),
        PlaybackPosition(milliseconds = this.userActivity.secondThreshold.millis)
    )

    val experimentation = Experimentation(
        PlaybackPosition(milliseconds = this.experimentation.firstThreshold.millis),
        PlaybackPosition(milliseconds = this.experimentation.secondThreshold.millis)
    )

    return uk.co.quarator.iplayer.player.PlaybackThresholds(analytics, userActivity, experimentation)
}

/**
 * The image URL goes through unchanged, with no {recipe} size put in. The masterbrand id is null
 * when there is no masterbrand.
 */
private fun mapMetadata(item: EpisodeDetails): CurrentItemMetadata {
    return CurrentItemMetadata(
        item.id,
        item.live,
        item.guidance,
        item.versions.map { mapRelatedItem(it) },
        item.image.url,
        item.title,
        item.synopsis,
        item.subtitle,
        item.requiresTvLicence,
        item.hasCredits,
        item.masterBrand?.id
    )
}

/**
 * Only the raw duration value is kept, and creditsStartInSeconds is passed on as it is.
 */
private fun mapRelatedItem(version: VersionDetails): Version {
    return Version(
        version.id,
        version.kind,
        version.duration.value,
        version.creditsStartInSeconds,
        version.playbackThresholds.toPlayerMetadata()
    )
}
