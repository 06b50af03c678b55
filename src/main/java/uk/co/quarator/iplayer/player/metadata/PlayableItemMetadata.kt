/*
 * Groups one playable item's titles, brand, duration, media type, thresholds, credits start time
 * and version availability states in one value.
 */
package uk.co.quarator.iplayer.player.metadata

import uk.co.quarator.iplayer.player.AvailabilityState
import uk.co.quarator.iplayer.player.Duration
import uk.co.quarator.iplayer.player.MediaType
import uk.co.quarator.iplayer.player.PlaybackPosition
import uk.co.quarator.iplayer.player.PlaybackThresholds
import uk.co.quarator.iplayer.player.PlayableVersionState
import uk.co.quarator.iplayer.player.StandardVersionState

/**
 * episodeSubtitle, masterBrand, episodeImageUrl and nextItemMetadata may be null, and a null
 * nextItemMetadata means no following item is attached.
 */
data class PlayableItemMetadata(
  val standardVersionState: StandardVersionState,
  val episodeTitle: String,
  val episodeSubtitle: String?,
  val masterBrand: String?,
  val duration: Duration,
  val mediaType: MediaType,
  val audioDescribedVersionState: AvailabilityState,
  val playbackThresholds: PlaybackThresholds,
  val signLanguageVersionState: PlayableVersionState,
  val episodeImageUrl: String?,
  val creditsStartTime: PlaybackPosition,
  val nextItemMetadata: EpisodeMetadata?,
)
