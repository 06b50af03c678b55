/*
 * Converts current-item metadata into PlayableItemMetadata for the player. It takes timing from
 * one version and asks the three state providers to classify all versions.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.mapping

import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata

fun CurrentItemMetadata.toPlayableItem(
    audioDescribedVersionStateProvider: AudioDescribedVersionStateProvider,
    standardVersionStateProvider: StandardVersionStateProvider,
    signLanguageVersionStateProvider: SignLanguageVersionStateProvider,
    creditsStartAdjustmentMillis: Long,
    nextItemMetadata: EpisodeMetadata?,
    mediaType: MediaType

): PlayableItemMetadata {
    // Duration, credits start and playback thresholds come only from the last version, whichever
    // version the providers select. An empty list makes last() throw NoSuchElementException.
    // Example: creditsStartInSeconds 1500 with a -5000 adjustment gives 1,495,000 ms. Converting
    // to Long before multiplying by 1000 avoids Int overflow.
    val version = this.versions.last()

    // Without a credits start, the credits are taken to begin at the end of the version
    val creditsStartTime = version.creditsStartInSeconds?.let { PlaybackPosition(it.toLong() * 1000L + creditsStartAdjustmentMillis) }
        ?: PlaybackPosition(version.duration.toLong() * 1000L)

    // Arguments are positional, so their order must match the PlayableItemMetadata constructor.
    return PlayableItemMetadata(
        standardVersionStateProvider.getState(this),
        title,
        subtitle,
        masterBrand,
        Duration(version.duration.toLong() * 1000L),
        mediaType,
        audioDescribedVersionStateProvider.getState(this),
        version.playbackThresholds,
        signLanguageVersionStateProvider.getState(this),
        image,
        creditsStartTime,
        nextItemMetadata
    )
}
