/*
 * Converts the gson entity and journey shapes into the ibl entity models, dispatching on the
 * concrete entity subtype. Each branch checks its required fields before building the model and
 * throws RequiredPropertyMissingException on the first absent one. Episodes are handed to
 * parseEpisode and the other nested objects to their own converters.
 */
package uk.co.quarator.iplayer.iblclient.parser.transformers

import uk.co.quarator.ibl.models.Entity
import uk.co.quarator.ibl.models.IblEpisodeEntity
import uk.co.quarator.ibl.models.IblJourney
import uk.co.quarator.ibl.models.IblRecommendationEntity
import uk.co.quarator.ibl.models.LinkEntity
import uk.co.quarator.ibl.models.WatchingEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonEpisodeEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonJourney
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonLinkEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonRecommendationEntity
import uk.co.quarator.iplayer.iblclient.model.gson.IblJsonWatchingEntity
import uk.co.quarator.iplayer.iblclient.parser.RequiredPropertyMissingException

internal fun IblJsonEntity.parseEntity(): Entity {
    // The when has no else, so it compiles only because every IblJsonEntity subtype is listed; a
    // new subtype needs its own branch here.
    return when (this) {
        is IblJsonEpisodeEntity -> {
            if (this.episode == null) {
                throw RequiredPropertyMissingException(this::episode)
            }
            // The journey is optional here and in the recommendation branch, but a journey that is
            // present with no id still throws from parseJourney.
            IblEpisodeEntity(this.episode.parseEpisode(), this.journey?.parseJourney())
        }
        is IblJsonWatchingEntity -> {
            if (this.episode == null) {
                throw RequiredPropertyMissingException(this::episode)
            }
            // Watching entities carry no journey; both episode and watching are required.
            if (this.watching == null) {
                throw RequiredPropertyMissingException(this::watching)
            } else {
                WatchingEntity(this.episode.parseEpisode(), this.watching.toWatching())
            }
        }
        is IblJsonRecommendationEntity -> {
            if (this.episode == null) {
                throw RequiredPropertyMissingException(this::episode)
            }
            if (this.algorithm == null) {
                throw RequiredPropertyMissingException(this::algorithm)
            }
            IblRecommendationEntity(this.episode.parseEpisode(), this.algorithm, this.journey?.parseJourney())
        }
        is IblJsonLinkEntity -> {
            if (this.link == null) {
                throw RequiredPropertyMissingException(this::link)
            }
            LinkEntity(this.link.toLink())
        }
    }
}

internal fun IblJsonJourney.parseJourney(): IblJourney {
    // Only id is required; sliceId is passed through even when null.
    val id = this.id ?: throw RequiredPropertyMissingException(this::id)
    return IblJourney(id, this.sliceId)
}
