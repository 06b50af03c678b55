/*
 * Holds, as one immutable value, what playback of an episode needs: identity, titles, media type,
 * duration, thresholds, image, and the resume and credits positions.
 */
package uk.co.quarator.iplayer.player

import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata

/**
 * Each kind of version (standard, audio-described, sign-language) has its own state type, and the
 * nullable fields may be absent.
 */
data class PlayableItem(
    val episodeId: String,
    val standardVersionState: StandardVersionState,
    val title: String,
    val subtitle: String?,
    val masterbrandId: String?,
    val mediaType: MediaType,
    val duration: Duration,
    val audioDescribedVersionState: AvailabilityState,
    val signLanguageVersionState: PlayableVersionState,
    val playbackThresholds: PlaybackThresholds,
    val episodeImageUrl: String?,
    val resumedPosition: PlaybackPosition,
    val creditsStartTime: PlaybackPosition,
    val nextItemMetadata: EpisodeMetadata?
)
