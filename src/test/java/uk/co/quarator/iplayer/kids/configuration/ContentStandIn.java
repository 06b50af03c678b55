package uk.co.quarator.iplayer.kids.configuration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.http.client.HttpClientFactoryKt;
import app.net.http.HttpClientDelegate;
import app.threadpool.MainAwareExecutor;
import app.tracking.model.IblConfig;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.iplayer.kids.configuration.model.Configuration;
import uk.co.quarator.iplayer.kids.newapp.factories.KidsConfigurationFactoryKt;
import uk.co.quarator.iplayer.kids.useragent.UserAgentProvider;

/**
 * Test support for the content fetchers: the stand-in server on the configured port, the shared
 * HTTP client handed to the delegate as the app's start does, and the content URLs (IblConfig)
 * that the app builds from the stand-in's config documents.
 */
public final class ContentStandIn {

    public final StubServer server;
    public final IblConfig iblConfig;

    private ContentStandIn(StubServer server, IblConfig iblConfig) {
        this.server = server;
        this.iblConfig = iblConfig;
    }

    public static ContentStandIn start() throws IOException {
        StubServer server = StubServer.start(StubServer.configuredPort());
        Context context = RuntimeEnvironment.getApplication();
        HttpClient httpClient = HttpClientFactoryKt.createHttpClient(context, new UserAgentProvider(context), MainAwareExecutor.create());
        HttpClientDelegate.setHttpClient(httpClient);
        Configuration config = KidsConfigProvidersTest.success(KidsConfigProvidersKt.createKidsConfigProvider(
                context, KidsConfigProvidersTest.NO_DEVELOPER_FLAGS, httpClient).invoke());
        IblConfig iblConfig = KidsConfigurationFactoryKt.createConfiguration(context,
                KidsConfigProvidersKt.createConfigManager(context, KidsConfigProvidersTest.NO_DEVELOPER_FLAGS, httpClient,
                        Executors.newSingleThreadExecutor(), config),
                KidsConfigProvidersTest.NO_DEVELOPER_FLAGS).getIblConfig();
        return new ContentStandIn(server, iblConfig);
    }

    public void stop() {
        server.stop();
    }

    /** The content requests received so far ("GET /ibl/v1/..."), leaving out the config documents. */
    public List<String> contentRequests() {
        return server.requests().stream().map(Object::toString).filter(request -> !request.contains("/appconfig/"))
                .collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds, for 5 s at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }
}
