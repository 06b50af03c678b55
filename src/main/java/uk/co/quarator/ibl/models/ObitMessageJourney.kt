/*
 * Non-null id and kind; IblJsonObitJourney holds both as nullable strings.
 */
package uk.co.quarator.ibl.models

data class ObitMessageJourney(val id: String, val type: IblObitMessageJourneyType)
