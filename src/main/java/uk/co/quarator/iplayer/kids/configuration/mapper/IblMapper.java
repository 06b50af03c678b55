/*
 * Builds an IblConfig from nine endpoint values and three config values: the iBL key, the
 * next-episode onward-journey value and the GraphQL endpoint.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints;
import uk.co.quarator.iplayer.kids.configuration.model.IblConfig;

public class IblMapper {
    public IblConfig toIbl(KidsConfig config, KidsEndpoints endpoints) {
        // Arguments are positional and mix both sources, with the config values in the sixth,
        // eleventh and twelfth places, so reordering either list would pass values into the wrong
        // constructor parameters.
        return new IblConfig(
                endpoints.ibl_home_highlights_url,
                endpoints.ibl_collection_episodes_url,
                endpoints.ibl_search_url,
                endpoints.ibl_channels,
                endpoints.ibl_episodes_url,
                config.iBL.iBLKey,
                endpoints.ibl_programme_episodes_url,
                endpoints.ibl_recommendations_url,
                endpoints.ibl_masterbrand_images,
                endpoints.ibl_categories,
                config.onwardjourneys.nextepisode,
                config.iBL.graphQlEndpoint
        );
    }
}
