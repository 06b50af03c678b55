/*
 * Turns one ibl version into the app's Episode model, deriving credits start, availability, a
 * duration label and viewing progress from it.
 */
package uk.co.quarator.iplayer.kids.player.playerview

import app.stats.time.TimeInterval
import uk.co.quarator.ibl.models.IblVersion
import uk.co.quarator.iplayer.common.ibl.parsers.IblEpisodeProgressParser
import uk.co.quarator.iplayer.common.ibl.parsers.IblVersionEvent
import uk.co.quarator.iplayer.common.model.DateLabel
import uk.co.quarator.iplayer.common.model.Episode
import uk.co.quarator.iplayer.common.model.PositionLabel

class VersionMapper {
    fun toVersion(input: IblVersion): Episode {
        // A null credits start stays null; otherwise the value is converted with toInt and used as
        // seconds, so 90 becomes a 90-second interval.
        val creditsStart = input.creditsStartInSeconds?.let { TimeInterval.FACTORY.ofSeconds(it.toInt()) }

        // Without availability, both this label and the end date passed below are null.
        val availability = input.availability?.let {
            DateLabel(
                it.start,
                it.remaining
            )
        }

        val positionLabel = PositionLabel(
            input.duration.value,
            input.duration.text
        )
        // Progress is built from the version's events copied into IblVersionEvent, with the
        // duration value read back through positionLabel; a missing events list reaches the parser
        // as null.
        val iblEpisodeProgressParser = IblEpisodeProgressParser()

        return Episode(
            input.id,
            input.kind,
            input.availability?.end,
            input.firstBroadcast,
            input.guidance?.guidanceText?.mediumText,
            input.rrc?.description?.text,
            input.isDownload,
            positionLabel,
            availability,
            input.serviceId,
            creditsStart,
            iblEpisodeProgressParser.buildProgress(
                input.events?.map { event ->
                    IblVersionEvent(
                        name = event.name,
                        system = event.system,
                        offset = event.offset
                    )
                },
                positionLabel.position
            )
        )
    }
}
