/*
 * Builds the ConfigComponents for a caller that has already started the server: it clears the
 * developer settings, fetches the three documents with a new HTTP client, and puts the result in a
 * config manager that backs the components.
 */
package uk.co.quarator.iplayer.kids.configuration;

import android.content.Context;

import java.util.concurrent.Executors;

import app.http.client.HttpClientFactoryKt;
import app.result.Success;
import app.threadpool.MainAwareExecutor;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.newapp.factories.KidsConfigurationFactoryKt;
import uk.co.quarator.iplayer.kids.settings.developer.DeveloperSettingsStore;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * The ConfigComponents the bootstrap builds: the three documents fetched from the stand-in server
 * (which the caller starts), with the developer settings reset as at each start.
 */
public final class StandInConfiguration {
    /**
     * Only the static load is meant to be used.
     */
    private StandInConfiguration() {
    }

    public static ConfigComponents load(Context context) {
        DeveloperSettingsStore developerSettings = new DeveloperSettingsStore(context);
        // The cleared store then serves as the FeatureFlags for the provider, the manager and the
        // components, so no earlier test's developer settings carry over.
        developerSettings.clearSettings();
        HttpClient httpClient = HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create());
        // The cast requires the fetch to succeed; a Failure would throw a ClassCastException here.
        Configuration config = ((Success<Configuration, ?>) KidsConfigProvidersKt
                .createKidsConfigProvider(context, developerSettings, httpClient).invoke()).getSuccess();
        // The manager starts out holding the fetched config and polls on its own single-thread
        // executor.
        return KidsConfigurationFactoryKt.createConfiguration(context, KidsConfigProvidersKt.createConfigManager(context,
                developerSettings, httpClient, Executors.newSingleThreadExecutor(), config), developerSettings);
    }
}
