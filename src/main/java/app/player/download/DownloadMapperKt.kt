/*
 * Maps a downloaded episode's model onto the player's metadata and converts its optional download
 * thresholds into player thresholds. Every download is marked as an available standard version of
 * type MediaType.DOWNLOAD, with no next item and with the audio-described and sign-language
 * versions unavailable.
 */
package app.player.download

import uk.co.quarator.iplayer.downloads.DownloadModel
import uk.co.quarator.iplayer.downloads.PlaybackThresholds as DownloadPlaybackThresholds
import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.Experimentation
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlaybackThresholds
import uk.co.quarator.iplayer.player.StandardVersionState
import uk.co.quarator.iplayer.player.UserActivity
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata
import uk.co.quarator.iplayer.player.Analytics

internal fun DownloadModel.toPlayerItem(): PlayableItemMetadata {
    // Duration is scaled by 1000 (90 becomes 90000), and the credits start at that same full
    // duration.
    val playbackDuration = PlaybackPosition(duration * 1000L)

    return PlayableItemMetadata(
            standardVersionState = StandardVersionState.Available(versionId),
            episodeTitle = title,
            nextItemMetadata = null,
            episodeSubtitle = subtitle,
            masterBrand = masterbrand,
            duration = Duration(duration * 1000L),
            mediaType = MediaType.DOWNLOAD,
            audioDescribedVersionState = AvailabilityState.Unavailable,
            playbackThresholds = playbackThresholds.toPlaybackMetadata(),
            signLanguageVersionState = PlayableVersionState.Unavailable,
            episodeImageUrl = imageBaseUrl,
            creditsStartTime = playbackDuration)
}

/**
 * A null receiver falls to the else branch and yields default PlaybackThresholds. Otherwise each
 * analytics threshold keeps its key while its value becomes a position in milliseconds via
 * getMillis, and the started and watched thresholds for user activity and experimentation are
 * converted the same way.
 */
internal fun DownloadPlaybackThresholds?.toPlaybackMetadata(): PlaybackThresholds = when (this) {
    is DownloadPlaybackThresholds -> PlaybackThresholds(analytics = Analytics(this.analytics.thresholds.map { (it.first to PlaybackPosition(it.second.getMillis())) }), userActivity = UserActivity(PlaybackPosition(this.userActivity.startedThreshold.getMillis()), PlaybackPosition(this.userActivity.watchedThreshold.getMillis())), experimentation = Experimentation(PlaybackPosition(this.experimentation.startedThreshold.getMillis()), PlaybackPosition(this.experimentation.watchedThreshold.getMillis())))
    else                          -> PlaybackThresholds()
}
