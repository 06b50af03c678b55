/*
 * Copies the intent URI and package name from both app-store sections of the config, plus the
 * endpoints' more_apps value, into one AppStoresConfig.
 */
package uk.co.quarator.iplayer.kids.configuration.mapper;

import uk.co.quarator.iplayer.kids.configuration.gson.config.KidsConfig;
import uk.co.quarator.iplayer.kids.configuration.gson.endpoints.KidsEndpoints;
import uk.co.quarator.iplayer.kids.configuration.model.AppStoresConfig;

public class AppStoresMapper {
    public AppStoresConfig toAppStores(KidsConfig config, KidsEndpoints endpoints) {
        // Values are passed by position, so their order must match the AppStoresConfig constructor
        // parameters.
        return new AppStoresConfig(
                config.google_play_store.intent_uri,
                config.google_play_store.package_name,
                config.amazon_appstore.intent_uri,
                config.amazon_appstore.package_name,
                endpoints.more_apps
        );
    }
}
