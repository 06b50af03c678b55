/*
 * Maps Gson-parsed REST episode objects onto the shared Episode model, with toEpisode as the
 * public entry. Each version goes through toVersion, which turns the duration into whole seconds,
 * parses availability dates into Calendars and asks ProgressCalculator for playback thresholds
 * from the version's events. Nested optional JSON groups are read with safe calls, so a missing
 * group leaves the matching model fields null, while Images and Labels are still built with null
 * contents.
 */
package uk.co.quarator.iplayer.iblclient.parser

import com.google.gson.internal.bind.util.ISO8601Utils

import java.text.ParsePosition
import java.util.Calendar

import uk.co.quarator.ibl.models.IblVersionAvailability
import uk.co.quarator.ibl.models.IblVersionDuration
import uk.co.quarator.ibl.models.IblVersionEvent
import uk.co.quarator.ibl.models.IblVersionGuidance
import uk.co.quarator.ibl.models.IblVersionGuidanceText
import uk.co.quarator.ibl.models.Rrc
import uk.co.quarator.ibl.models.RrcDescription
import uk.co.quarator.ibl.models.episode.Episode
import uk.co.quarator.ibl.models.episode.Images
import uk.co.quarator.ibl.models.episode.Labels
import uk.co.quarator.ibl.models.episode.MasterBrand
import uk.co.quarator.ibl.models.episode.Version
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonRestEpisode
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonRestVersion
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonVersionEvent
import uk.co.quarator.iplayer.iblclient.parser.transformers.DurationParser

fun toEpisode(episode: IblJsonRestEpisode): Episode =
    episode.toEpisodeModel()

private fun IblJsonRestEpisode.toEpisodeModel(): Episode =
    Episode(
        id = id,
        live = live,
        guidance = guidance,
        versions = versions.map { it.toVersion() },
        images = Images(
            portrait_144x192 = images?.portrait,
            standard_976x549 = images?.standard,
            promotional_1920x1080 = images?.promotional,
            promotional_with_logo_1920x1080 = images?.promotional_with_logo,
        ),
        title = title,
        synopses = synopses?.medium,
        labels = Labels(
            time = labels?.time,
            editorial = labels?.editorial,
            category = labels?.category,
        ),
        subtitle = subtitle,
        requires_tv_licence = requires_tv_licence,
        has_credits = has_credits,
        master_brand = if (master_brand?.id != null) {
            MasterBrand(
                id = master_brand.id,
                titles = master_brand.titles?.small,
            )
        } else null
    )


private fun IblJsonRestVersion.toVersion(): Version {
    // The parsed value is treated as milliseconds and integer division truncates it to whole
    // seconds, so 90500 becomes 90.
    val durationInMilliseconds = DurationParser.parseDuration(duration.value)
    val durationInSeconds = (durationInMilliseconds / 1000).toInt()
    return Version(
        id = id,
        kind = kind,
        download = download,
        duration = IblVersionDuration(
            text = duration.text,
            value = durationInSeconds
        ),
        availability = if (availability?.start != null) {
            IblVersionAvailability(
                start = parseDate(availability.start),
                end = availability.end?.let { parseDate(it) },
                remaining = availability.remaining?.text,
            )
        } else null,
        credits_start = credits_start,
        service_id = service_id,
        first_broadcast = first_broadcast,
        rrc = rrc?.description?.large?.let {
            Rrc(description = RrcDescription(it))
        },
        guidance = guidance?.text?.let {
            IblVersionGuidance(
                IblVersionGuidanceText(
                    it.small,
                    it.medium,
                    it.large
                )
            )
        },
        playback_thresholds = ProgressCalculator().calculateProgress(events?.map { it.toEvent() }, durationInSeconds)
    )
}

private fun IblJsonVersionEvent.toEvent() = IblVersionEvent(name, system, offset)

private fun parseDate(source: String): Calendar =
    try {
        // Parse errors from ISO8601Utils, and any other exception here, are rethrown as
        // ParseException so callers see one failure type.
        val format = ISO8601Utils.parse(source, ParsePosition(0))
        // The parsed instant is placed into a Calendar from getInstance, which carries the default
        // time zone and locale.
        val date = Calendar.getInstance()
        date.time = format
        date
    } catch (e: Exception) {
        throw ParseException(e)
    }
