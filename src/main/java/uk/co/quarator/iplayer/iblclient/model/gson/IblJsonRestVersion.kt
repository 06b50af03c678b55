/*
 * One version of a REST episode: its kind, duration, availability, broadcast data, rating and
 * guidance texts, and its events.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

/**
 * credits_start is in seconds.
 */
class IblJsonRestVersion(val id: String,
                         val kind: String,
                         val download: Boolean,
                         val duration: IblJsonRestDuration,
                         val availability: IblJsonRestAvailability?,
                         val credits_start: Int?,
                         val service_id: String?,
                         val first_broadcast: String?,
                         val rrc: IblJsonVersionRrc?,
                         val guidance: IblJsonVersionGuidance?,
                         val events: List<IblJsonVersionEvent>?)

/**
 * Both duration fields are required here, unlike in IblJsonVersionDuration.
 */
class IblJsonRestDuration(val value: String, val text: String)

/**
 * Here remaining is an object, not the plain string that IblJsonVersionAvailability uses.
 */
class IblJsonRestAvailability(val start: String?, val end: String?, val remaining: IblJsonRestRemaining?)

/**
 * Just the display text of the remaining time.
 */
class IblJsonRestRemaining(val text: String?)
