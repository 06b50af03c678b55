/*
 * Converts a Gson-parsed episode version into the IblVersion model, recursing into availability,
 * duration, rrc, guidance and events. A null required field throws
 * RequiredPropertyMissingException naming that property, while optional nested objects stay null.
 * Dates go through toCalendar and duration through DurationParser, and failures of either are
 * rethrown as this package's ParseException.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import com.google.gson.internal.bind.util.ISO8601Utils
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date
import uk.co.quarator.ibl.models.IblVersion
import uk.co.quarator.ibl.models.IblVersionAvailability
import uk.co.quarator.ibl.models.IblVersionDuration
import uk.co.quarator.ibl.models.IblVersionEvent
import uk.co.quarator.ibl.models.IblVersionGuidance
import uk.co.quarator.ibl.models.IblVersionGuidanceText
import uk.co.quarator.ibl.models.Rrc
import uk.co.quarator.ibl.models.RrcDescription
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersion
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersionAvailability
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersionDuration
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersionEvent
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersionGuidance
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersionRrc
import uk.co.quarator.iplayer.iblclient.parser.ParseException
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

/**
 * Parses an ISO 8601 string from position 0 into a Calendar in the default time zone; any
 * exception during parsing is wrapped in ParseException.
 */
private fun String.toCalendar(): Calendar = try {
    val date: Date = ISO8601Utils.parse(this, ParsePosition(0))
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar
} catch (exception: Exception) {
    throw ParseException(exception)
}

fun IblJsonVersion.toVersion(): IblVersion {
    // The checks run in this order, so when several are null the first one, id, is the property
    // reported.
    val id = this.id ?: throw RequiredPropertyMissingException(::id)
    val kind = this.kind ?: throw RequiredPropertyMissingException(::kind)
    val download = this.download ?: throw RequiredPropertyMissingException(::download)
    val duration = this.duration ?: throw RequiredPropertyMissingException(::duration)

    return IblVersion(id,
            kind,
            download,
            duration.toDuration(),
            this.availability?.toAvailability(),
            this.creditsStart,
            this.serviceId,
            this.firstBroadcast,
            this.rrc?.toRrc(),
            this.guidance?.toGuidance(),
            this.events?.map { it.toEvent() })
}

/**
 * Start is mandatory and end optional; both go through toCalendar, so a malformed date throws
 * ParseException.
 */
private fun IblJsonVersionAvailability.toAvailability(): IblVersionAvailability {
    val start = this.start ?: throw RequiredPropertyMissingException(::start)
    return IblVersionAvailability(start.toCalendar(), this.end?.toCalendar(), this.remaining)
}

private fun IblJsonVersionDuration.toDuration(): IblVersionDuration {
    val value = this.value ?: throw RequiredPropertyMissingException(::value)
    val text = this.text ?: throw RequiredPropertyMissingException(::text)
    // The parser's result is divided by 1000 and truncated, so 90500 becomes 90; any failure here
    // becomes a ParseException with a fixed message.
    val durationInSeconds =
            try {
                (DurationParser.parseDuration(value) / 1000).toInt()
            } catch (e: Exception) {
                throw ParseException("Failed to parse version.duration.value")
            }
    return IblVersionDuration(text, durationInSeconds)
}

private fun IblJsonVersionEvent.toEvent(): IblVersionEvent {
    return IblVersionEvent(this.name, this.system, this.offset)
}

private fun IblJsonVersionGuidance.toGuidance(): IblVersionGuidance {
    return IblVersionGuidance(this.text?.let { IblVersionGuidanceText(it.small, it.medium, it.large) })
}

private fun IblJsonVersionRrc.toRrc(): Rrc {
    val description = this.description ?: throw RequiredPropertyMissingException(::description)
    // Unlike guidance, a present rrc must carry both a description and its large text, or the
    // conversion throws.
    return Rrc(RrcDescription(description.large ?: throw RequiredPropertyMissingException(description::large)))
}
