/*
 * An obit message of a view: its texts, its image and its journey.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonObitMessage(val title: IblJsonDefaultText?,
                         val subtitle: IblJsonDefaultText?,
                         val image: IblJsonDefaultText?,
                         val synopsis: IblJsonSmallText?,
                         val journey: IblJsonObitJourney?)

/**
 * Journey id and type, with the type as a raw string.
 */
class IblJsonObitJourney(val id: String?, val type: String?)
