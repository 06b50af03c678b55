package uk.co.quarator.ibl.models.episode

import uk.co.quarator.ibl.models.IblVersionAvailability
import uk.co.quarator.ibl.models.IblVersionDuration
import uk.co.quarator.ibl.models.IblVersionGuidance
import uk.co.quarator.ibl.models.PlaybackThresholds
import uk.co.quarator.ibl.models.Rrc

/**
 * credits_start is in seconds.
 */
data class Version(
    val id: String,
    val kind: String,
    val download: Boolean,
    val duration: IblVersionDuration,
    val availability: IblVersionAvailability?,
    val credits_start: Int?,
    val service_id: String?,
    val first_broadcast: String?,
    val rrc: Rrc?,
    val guidance: IblVersionGuidance?,
    val playback_thresholds: PlaybackThresholds
)
