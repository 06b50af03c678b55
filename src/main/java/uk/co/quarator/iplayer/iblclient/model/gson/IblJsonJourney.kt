/*
 * Journey ids of an episode or recommendation entity, both nullable.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonJourney(val id: String?, val sliceId: String?)
