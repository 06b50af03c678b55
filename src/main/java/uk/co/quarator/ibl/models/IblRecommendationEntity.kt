/*
 * An Entity subtype pairing an episode with an algorithm name and an optional journey.
 */
package uk.co.quarator.ibl.models

data class IblRecommendationEntity(
    val episode: Episode,
    val algorithm: String,
    val journey: IblJourney?
) : Entity()
