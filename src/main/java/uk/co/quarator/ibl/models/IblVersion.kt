/*
 * Describes a version by its id, kind, download flag and required duration, with optional
 * availability, credits start in seconds, service id, first broadcast, rrc, guidance and events.
 */
package uk.co.quarator.ibl.models

data class IblVersion(
    val id: String,
    val kind: String,
    val isDownload: Boolean,
    val duration: IblVersionDuration,
    val availability: IblVersionAvailability?,
    val creditsStartInSeconds: Int?,
    val serviceId: String?,
    val firstBroadcast: String?,
    val rrc: Rrc?,
    val guidance: IblVersionGuidance?,
    val events: List<IblVersionEvent>?
)
