/*
 * An entity holding a recommended episode, the algorithm string and its journey ids.
 */
package uk.co.quarator.iplayer.iblclient.model.gson

class IblJsonRecommendationEntity(val episode: IblJsonEpisode?,
                                  val algorithm: String?,
                                  val journey: IblJsonJourney?) : IblJsonEntity()
