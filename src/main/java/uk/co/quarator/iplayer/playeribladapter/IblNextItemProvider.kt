/*
 * Finds the item that follows a given episode. On the IO dispatcher it builds a query from the
 * injected query id, the state source's id and state, and the episode id, then serialises it with
 * Gson and executes it. Back on the main-thread dispatcher it takes the first entity of the first
 * RECOMMENDATION or NEXT bundle. It reports that entity's Episode through episodeReceived and
 * passes the player-side metadata to the callback. A Failure, a missing bundle or entity, or an
 * unhandled entity type gives a null callback without calling episodeReceived.
 */
package uk.co.quarator.iplayer.playeribladapter

import app.data.query.QueryRepository
import app.data.query.StateSource
import app.result.Failure
import app.result.Success
import com.google.gson.Gson
import uk.co.quarator.ibl.models.Episode
import uk.co.quarator.ibl.models.Entity
import uk.co.quarator.ibl.models.IblBundleType
import uk.co.quarator.ibl.models.IblEpisodeEntity
import uk.co.quarator.ibl.models.IblRecommendationEntity
import uk.co.quarator.ibl.models.WatchingEntity
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata.NextEpisodeMetadata
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata.RecommendationItemMetadata
import uk.co.quarator.iplayer.player.usecases.metadata.callbacks.MetadataCallbackHolder

class IblNextItemProvider(
    private val iblClient: QueryRepository,
    private val queryId: () -> String,
    private val userPropertiesProvider: StateSource,
    private val ioDispatcher: ((() -> Unit) -> Unit),
    private val mainThreadDispatcher: ((() -> Unit) -> Unit),
    private val episodeReceived: (Episode) -> Unit
) : MetadataCallbackHolder {

    override fun fetchMetadata(episodeId: String, callback: (EpisodeMetadata?) -> Unit) {
        ioDispatcher {
            // The state source's id fills the ageBracket field, because that is Variables' first
            // parameter.
            val variables =
                Variables(userPropertiesProvider.id, userPropertiesProvider.state, episodeId)
            // queryId is a function, so its value is read again on every fetch.
            val iblQuery = Query(queryId.invoke(), variables)

            val iblQueryGsonString = Gson().toJson(iblQuery)

            val result = iblClient.executeViewQuery(iblQueryGsonString, emptyMap())

            mainThreadDispatcher {
                when (result) {
                    is Success -> {
                        // Bundles and items are both nullable. A null at either level, or no
                        // bundle of a matching type, leaves item null and falls through to the
                        // else branch.
                        val firstSuitableBundle =
                            result.success.bundles?.items?.firstOrNull { it.type.isRecommendationOrNext() }
                        val item = firstSuitableBundle?.entities?.firstOrNull()

                        when (item) {
                            is IblEpisodeEntity -> {
                                // episodeReceived runs before the callback, so its listener sees
                                // the raw Episode first.
                                episodeReceived.invoke(item.episode)
                                callback.invoke(item.toPlayerItem())
                            }
                            is WatchingEntity -> {
                                episodeReceived.invoke(item.episode)
                                callback.invoke(item.toPlayerItem())
                            }
                            is IblRecommendationEntity -> {
                                episodeReceived.invoke(item.episode)
                                callback.invoke(item.toPlayerItem())
                            }
                            else -> callback.invoke(null)
                        }
                    }
                    is Failure -> callback.invoke(null)
                }
            }
        }
    }

    // The image URL is a template whose {recipe} placeholder is filled with the wanted size
    private fun Entity.toPlayerItem(): EpisodeMetadata? {
        // Only recommendations carry the algorithm through; the episode and watching entities map
        // to identical NextEpisodeMetadata. Other subtypes return null, though fetchMetadata only
        // calls this after matching one of the three handled types.
        return when (this) {
            is IblEpisodeEntity -> NextEpisodeMetadata(
                episode.id,
                episode.title.default,
                episode.subtitle?.defaultSubtitle,
                episode.image.url.replace("{recipe}", "1280x720"),
                episode.synopsis.mediumSynopsis
            )
            is WatchingEntity -> NextEpisodeMetadata(
                episode.id,
                episode.title.default,
                episode.subtitle?.defaultSubtitle,
                episode.image.url.replace("{recipe}", "1280x720"),
                episode.synopsis.mediumSynopsis
            )
            is IblRecommendationEntity -> RecommendationItemMetadata(
                episode.id,
                episode.title.default,
                episode.subtitle?.defaultSubtitle,
                episode.image.url.replace("{recipe}", "1280x720"),
                episode.synopsis.mediumSynopsis,
                algorithm
            )
            else -> null
        }
    }

    private fun IblBundleType.isRecommendationOrNext(): Boolean {
        // Any other bundle type is skipped while searching for the first suitable bundle.
        return this == IblBundleType.RECOMMENDATION || this == IblBundleType.NEXT
    }
}
