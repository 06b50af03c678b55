/*
 * Wraps an Episode with an optional journey so it can sit in Entity lists.
 */
package uk.co.quarator.ibl.models

data class IblEpisodeEntity(val episode: Episode,
                            val journey: IblJourney?) : Entity()
