/*
 * Runs BrandingLoader under Robolectric against a StubServer that is started for each test and
 * stopped after it. Each test hands loadBranding a list of channel ids, a branding URL on the stub
 * server, a store kept in shared preferences and a callback that appends "success" or "failure" to
 * outcomes. It then checks that list and the server's request log. The second test takes its
 * channel ids and branding URL from the configuration that the kids config provider fetches. It
 * then stops the server and loads again, so the stored branding alone has to answer.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.downloads.events.FeatureFlags;
import app.http.client.HttpClientFactoryKt;
import app.net.http.HttpClientDelegate;
import app.result.Success;
import app.threadpool.MainAwareExecutor;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.config.ConfigError;
import uk.co.quarator.iplayer.kids.app.AppVersion;
import uk.co.quarator.iplayer.kids.configuration.KidsConfigProvidersKt;
import uk.co.quarator.iplayer.kids.configuration.adapter.AppVersionUrlAdapter;
import uk.co.quarator.iplayer.kids.configuration.adapter.ListConfigAdapter;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * Channel branding is fetched from the endpoints' branding URL once per configured channel, kept
 * in preferences, and served from there while the server is down.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandingLoaderTest {

    private StubServer server;
    /**
     * Each callback answer, in arrival order. Tests compare the whole list, so a repeated or extra
     * answer fails them.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final BrandingCallback callback = new BrandingCallback() {
        @Override
        public void onSuccess() {
            outcomes.add("success");
        }

        @Override
        public void onFailure() {
            outcomes.add("failure");
        }
    };

    @Before
    public void setUp() throws IOException {
        // A new server for each test means requests() holds only this test's calls, which the
        // request-count assertions depend on.
        server = StubServer.start(StubServer.configuredPort());
    }

    @After
    public void tearDown() {
        // The second test stops the server itself and nulls the field, so this check keeps stop
        // from running twice.
        if (server != null) {
            server.stop();
        }
    }

    /** The start waits for branding; with no channels and nothing stored it used to wait forever. */
    @Test
    public void noChannelsAndNothingStoredAnswersAtOnce() {
        BrandingStore store = SharedPreferencesBrandingStore.create(RuntimeEnvironment.getApplication());

        // The URL is a real path on the server, so any fetch made despite the empty id list would
        // show in the request count below.
        BrandingLoader.loadBranding(List.of(), server.baseUrl() + "/appconfig/1.109.0/branding.json", callback, store);

        assertEquals(List.of("success"), outcomes);
        assertEquals(0, server.requests().size());
    }

    @Test
    public void brandingIsFetchedPerChannelStoredAndReusedWhenTheServerIsDown() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The same client is registered with HttpClientDelegate and passed to the config provider,
        // so both reach the server through one client.
        HttpClient httpClient = HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create());
        HttpClientDelegate.setHttpClient(httpClient);
        // Every flag answers unsupported and unavailable, so the configuration is fetched with no
        // feature turned on.
        FeatureFlags noFlags = new FeatureFlags() {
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
        // The cast assumes the provider succeeds against the stub server. A ConfigError result
        // would throw ClassCastException here instead of failing an assertion.
        Configuration config = ((Success<Configuration, ConfigError>) KidsConfigProvidersKt
                .createKidsConfigProvider(context, noFlags, httpClient).invoke()).getSuccess();
        ListConfigAdapter channels = new ListConfigAdapter();
        channels.setConfig(config);
        AppVersionUrlAdapter brandingUrl = new AppVersionUrlAdapter(AppVersion.current());
        brandingUrl.setConfig(config);
        BrandingStore store = SharedPreferencesBrandingStore.create(context);

        BrandingLoader.loadBranding(channels.getIds(), brandingUrl.getTitle(), callback, store);
        // Polls for at most 500 rounds of 10 ms, about five seconds. Each round idles the main
        // looper so answers posted to it can run. The loop stops at the first outcome.
        for (int i = 0; i < 500 && outcomes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("success"), outcomes);
        // Two fetches of one URL: one for each of the two configured channels, not a single shared
        // fetch.
        assertEquals(2, server.requests().stream().filter(r -> r.uri.equals("/appconfig/1.109.0/branding.json")).count());
        // The ids are sorted because the assertion does not depend on the order the store returns
        // them in.
        assertEquals(List.of("channel_a", "channel_b"),
                store.read().stream().map(ShowsBranding::getId).sorted().collect(Collectors.toList()));

        // Once the server is down, only the store can supply branding. The assertion comes right
        // after the call with no looper idling, so the stored answer must reach the callback
        // before loadBranding returns.
        server.stop();
        server = null;
        BrandingLoader.loadBranding(channels.getIds(), brandingUrl.getTitle(), callback, store);

        assertEquals(List.of("success", "success"), outcomes);
    }
}
