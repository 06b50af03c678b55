/*
 * Builds an ObitMessage from its Gson form, where every nested object and the single field used
 * from each is required. The checks run top to bottom, so the first missing value is the one
 * RequiredPropertyMissingException reports, and the journey type string is narrowed to an enum.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.IblObitMessageJourneyType
import uk.co.quarator.ibl.models.ObitMessage
import uk.co.quarator.ibl.models.ObitMessageJourney
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonObitMessage
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

fun IblJsonObitMessage.toObitMessage(): ObitMessage {
    val title = this.title ?: throw RequiredPropertyMissingException(::title)
    val titleDefault = title.default ?: throw RequiredPropertyMissingException(title::default)
    val subtitle = this.subtitle ?: throw RequiredPropertyMissingException(::subtitle)
    val subtitleDefault = subtitle.default ?: throw RequiredPropertyMissingException(subtitle::default)
    val image = this.image ?: throw RequiredPropertyMissingException(::image)
    val imageDefault = image.default ?: throw RequiredPropertyMissingException(image::default)
    val synopsis = this.synopsis ?: throw RequiredPropertyMissingException(::synopsis)
    val synopsisSmall = synopsis.small ?: throw RequiredPropertyMissingException(synopsis::small)
    val journey = this.journey ?: throw RequiredPropertyMissingException(::journey)
    val journeyId = journey.id ?: throw RequiredPropertyMissingException(journey::id)
    val journeyType = journey.type ?: throw RequiredPropertyMissingException(journey::type)
    // The comparison is exact and case-sensitive: only "live" gives LIVE, while "Live" or any
    // other type becomes UNKNOWN instead of failing.
    val obitMessageJourneyType = if (journeyType == "live") IblObitMessageJourneyType.LIVE else IblObitMessageJourneyType.UNKNOWN
    val journeyModel = ObitMessageJourney(journeyId, obitMessageJourneyType)
    return ObitMessage(titleDefault, subtitleDefault, imageDefault, synopsisSmall, journeyModel)
}
