/*
 * One version of an episode. The mapper multiplies duration and creditsStartInSeconds by 1000.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.model

import uk.co.quarator.iplayer.player.PlaybackThresholds

data class Version(
    val id: String,
    val kind: String,
    val duration: Int,
    val creditsStartInSeconds: Int?,
    val playbackThresholds: PlaybackThresholds
)
