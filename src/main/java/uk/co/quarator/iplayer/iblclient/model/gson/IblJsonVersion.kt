package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * creditsStart is in seconds.
 */
class IblJsonVersion(val id: String?,
                     val kind: String?,
                     val download: Boolean?,
                     val duration: IblJsonVersionDuration?,
                     val availability: IblJsonVersionAvailability?,
                     val creditsStart: Int?,
                     val serviceId: String?,
                     val firstBroadcast: String?,
                     val rrc: IblJsonVersionRrc?,
                     val guidance: IblJsonVersionGuidance?,
                     val events: List<IblJsonVersionEvent>?)
