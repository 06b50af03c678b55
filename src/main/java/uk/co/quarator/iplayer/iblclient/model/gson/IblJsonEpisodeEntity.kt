/*
 * An entity holding an episode plus its journey ids, both nullable.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonEpisodeEntity(val episode: IblJsonEpisode?, val journey: IblJsonJourney?) : IblJsonEntity()
