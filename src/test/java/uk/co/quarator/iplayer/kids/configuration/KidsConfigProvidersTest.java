/*
 * Tests the kids config provider against a StubServer started on the configured port, using an
 * HTTP client built the way the app builds one. Each fetch makes a new provider, which requests
 * config.json, endpoints.json and policy.json in that order and returns a Success holding the
 * mapped Configuration or a Failure holding a ConfigError. The tests change the served documents
 * through setDocument, stop the server to check the fallback to the previously fetched copy, and
 * start a foreground poller over a config cache. That poller runs only while an activity is in the
 * foreground. NO_DEVELOPER_FLAGS and success are shared with the other fixtures in this package.
 */
package uk.co.quarator.iplayer.kids.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import app.config.ConfigCache;
import app.config.polling.ConfigPoller;
import app.config.polling.ForegroundConfigRefresher;
import app.downloads.events.FeatureFlags;
import app.http.client.HttpClientFactoryKt;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.threadpool.MainAwareExecutor;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.applicationforegrountracker.ActivityLifecycleApplicationForegroundTracker;
import uk.co.quarator.iplayer.common.config.policy.UpdatePolicy;
import uk.co.quarator.iplayer.config.ConfigError;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.newapp.factories.KidsConfigurationFactoryKt;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * The config, endpoints and policy documents come from the stand-in server at the URLs in the
 * app's resources, are validated and mapped into one Configuration, fall back to the last cached
 * copy, and reach the config observers again on each foreground poll.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsConfigProvidersTest {

    /**
     * Every flag reports unsupported and unavailable, so no developer override changes the fetched
     * configuration.
     */
    static final FeatureFlags NO_DEVELOPER_FLAGS = new FeatureFlags() {
        @Override
        public boolean isSupported(int flag) {
            return false;
        }

        @Override
        public String getLabel(int feature) {
            return null;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    };

    /**
     * This can be null: the server-down test stops the server itself and clears the field, which
     * is why tearDown checks for null.
     */
    private StubServer server;
    private Context context;
    private HttpClient httpClient;

    @Before
    public void setUp() throws IOException {
        server = StubServer.start(StubServer.configuredPort());
        context = RuntimeEnvironment.getApplication();
        httpClient = HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create());
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A fresh provider on each call, so any fallback data a second call returns has to outlast the
     * provider object.
     */
    private Result2<Configuration, ConfigError> fetch() {
        return KidsConfigProvidersKt.createKidsConfigProvider(context, NO_DEVELOPER_FLAGS, httpClient).invoke();
    }

    /**
     * Fails the test with the ConfigError as its message when the result is a Failure, otherwise
     * with the result itself, and then unwraps the Success.
     */
    static Configuration success(Result2<Configuration, ConfigError> result) {
        assertTrue(String.valueOf(result instanceof Failure ? ((Failure<?, ?>) result).getFailure() : result), result instanceof Success);
        return ((Success<Configuration, ConfigError>) result).getSuccess();
    }

    @Test
    public void theThreeDocumentsAreFetchedInOrderAndMappedIntoTheConfiguration() {
        Configuration config = success(fetch());

        // The recorded requests show the three documents and their order, config first and policy
        // last.
        assertEquals(List.of("GET /appconfig/1.109.0/config.json", "GET /appconfig/1.109.0/endpoints.json",
                "GET /appconfig/1.109.0/policy.json"), requests());
        assertEquals(List.of("channel_a", "channel_b"), config.getChannels().getIds());
        // The search URL keeps its {query} placeholder unfilled and is rooted at the server's own
        // base URL.
        assertEquals(server.baseUrl() + "/ibl/v1/search?rights=mobile&q={query}", config.getIbl().getSearch());
        assertEquals(server.baseUrl() + "/telemetry", config.getMonitoring().getUrl());
        assertEquals(UpdatePolicy.UPDATE_NONE, config.getPolicy().getUpdatePolicy());
    }

    @Test
    public void aDocumentWithAMissingFieldFailsValidation() throws IOException {
        JsonObject endpoints = JsonParser.parseString(server.document("endpoints.json")).getAsJsonObject();
        // Drops one required field from the served endpoints document, so that only its validation
        // can fail the fetch.
        endpoints.remove("help_url");
        server.setDocument("endpoints.json", endpoints.toString());

        Result2<Configuration, ConfigError> result = fetch();

        ConfigError error = ((Failure<Configuration, ConfigError>) result).getFailure();
        // The parse error's message has to name the type and field, here KidsEndpoints.help_url.
        assertTrue(error.toString(), ((ConfigError.ParseError) error).getMessage().contains("KidsEndpoints.help_url"));
    }

    @Test
    public void whenTheServerIsDownTheLastFetchedDocumentsAreUsed() {
        success(fetch());
        server.stop();
        // Clearing the field stops tearDown from stopping the server a second time.
        server = null;

        // Nothing answers now, so this Success can only come from the copy kept by the first
        // fetch.
        Configuration config = success(fetch());

        assertEquals(List.of("channel_a", "channel_b"), config.getChannels().getIds());
    }

    @Test
    public void aChangedConfigReachesTheObserversOnTheNextForegroundPoll() throws IOException, InterruptedException {
        Configuration initial = success(fetch());
        // The cache starts out holding the configuration just fetched, and the poller later
        // refreshes it.
        ConfigCache<Configuration> cache = KidsConfigProvidersKt.createConfigManager(context, NO_DEVELOPER_FLAGS, httpClient,
                Executors.newSingleThreadExecutor(), initial);
        // The channel list is read from the cache-backed components, so it is expected to change
        // once the cache takes in a new config.
        ConfigLists channels = KidsConfigurationFactoryKt.createConfiguration(context, cache, NO_DEVELOPER_FLAGS).getContentLists();
        // Adds a third channel to the served document by text replacement, right after channel_b.
        server.setDocument("config.json", server.document("config.json").replace("\"channel_b\"", "\"channel_b\", \"channel_c\""));

        new ForegroundConfigRefresher<>(new ConfigPoller<>(cache, 100),
                new ActivityLifecycleApplicationForegroundTracker(RuntimeEnvironment.getApplication())).start();
        // Setting up an activity brings the app into the foreground, which the lifecycle tracker
        // reports and which lets the refresher begin polling.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Up to 500 rounds of a 10 ms sleep and a main-looper drain, about 5 s in all, stopping as
        // soon as the third channel shows up.
        for (int i = 0; i < 500 && channels.getIds().size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("channel_a", "channel_b", "channel_c"), channels.getIds());

        // In the background the polling stops.
        activity.pause().stop();
        // The first wait lets a poll already in flight finish; the request count must then stay
        // the same over the next 400 ms.
        Thread.sleep(200);
        int polled = requests().size();
        Thread.sleep(400);
        assertEquals(polled, requests().size());
    }

    /**
     * Each request reads as its method and path, for example "GET /appconfig/.../config.json".
     */
    private List<String> requests() {
        return server.requests().stream().map(Object::toString).collect(Collectors.toList());
    }
}
