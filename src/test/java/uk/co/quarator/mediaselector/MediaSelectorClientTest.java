/*
 * Starts a local StubServer for each test, reads the media selector base URL from the server's
 * endpoints.json document, and builds a MediaSelectorClient wrapped in a
 * HandlerMediaSelectorClient that delivers callbacks on the main looper. Each test passes a
 * request configuration to the request helper. The helper sleeps and idles the Robolectric main
 * looper until onResponse or onError fills an AtomicReference, and the test then casts the answer
 * to the type it expects. The success test checks the order of bitrates and connections, that the
 * returned URLs can really be fetched, and the exact path sent when transfer formats are narrowed.
 * The error test checks the error codes the client gives for refused ids.
 */
package uk.co.quarator.mediaselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import app.mediaselector.MediaSelectorConfig;
import stubs.server.StubServer;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.mediaselector.model.MediaItem;
import uk.co.quarator.mediaselector.model.MediaItemConnection;
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorError;
import uk.co.quarator.mediaselector.networking.errors.MediaSelectorErrorCode;
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfigurationBuilder;

/** Version ids resolved through the media selector client, built as SmpWrapperFactory builds it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectorClientTest {

    private StubServer server;
    private MediaSelectorClient client;

    @Before
    public void setUp() throws IOException, org.json.JSONException {
        // A fresh server per test is stopped in tearDown, so the configured port is free again for
        // the next test.
        server = StubServer.start(StubServer.configuredPort());
        // The base URL comes from the server's own document, so the client follows whatever
        // endpoint the server publishes.
        String baseUrl = new JSONObject(server.document("endpoints.json")).getString("mediaselector_url");
        MediaSelectorConfig config = new MediaSelectorConfig(baseUrl, new UserAgent("kids", "1.0").toString(), "mobile-phone-main");
        MediaSelectorClient mediaSelector = new MediaSelectorClient.Builder()
                .withConfiguration(config)
                .withHttpClient(MediaSelectorClient.Builder.defaultHttpClient())
                .build();
        // Callbacks are posted through this main-looper Handler, which is why request must idle
        // the main looper and can assert it runs on that thread.
        client = new HandlerMediaSelectorClient(mediaSelector, new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void versionIdResolvesToMediaItemsWithConnectionsAndTheHighestBitrate() throws Exception {
        // request returns Object; if an error arrived instead of a response, the cast below throws
        // and fails the test.
        Object answer = request(new MediaSelectorRequestConfigurationBuilder(MediaIdentifier.fromString("o0001003")).build());

        MediaSelectorResponse response = (MediaSelectorResponse) answer;
        // Items come back in descending bitrate order, so itemForHighestBitrate is expected to
        // pick 1500.
        assertEquals(List.of(1500, 900, 400),
                response.getMediaItems().stream().map(MediaItem::getBitrate).collect(Collectors.toList()));
        MediaItem highest = response.itemForHighestBitrate();
        assertEquals(1500, highest.getBitrate());
        List<MediaItemConnection> connections = highest.getConnections();
        // Within each supplier the dash connection comes before the plain one, and all cdn_a
        // connections come before cdn_b.
        assertEquals(List.of("dash", "plain", "dash", "plain"),
                connections.stream().map(MediaItemConnection::getTransferFormat).collect(Collectors.toList()));
        assertEquals(List.of("cdn_a", "cdn_a", "cdn_b", "cdn_b"),
                connections.stream().map(MediaItemConnection::getSupplier).collect(Collectors.toList()));
        assertEquals(server.baseUrl() + "/media/cdn_a/o0001003/1500/manifest.mpd", connections.get(0).mediaUrl());
        assertEquals(server.baseUrl() + "/media/cdn_a/o0001003/captions.ttml", response.captionsItem().getConnections().get(0).getUrl());
        // fetch performs a real HTTP GET, so these URLs must resolve to documents the server
        // serves, not merely match strings.
        assertTrue(fetch(connections.get(0).mediaUrl()).contains("<MPD"));
        assertTrue(fetch(response.captionsItem().getConnections().get(0).getUrl()).contains("<tt "));

        // A download asks for DASH alone.
        MediaSelectorResponse dash = (MediaSelectorResponse) request(new MediaSelectorRequestConfigurationBuilder(
                MediaIdentifier.fromString("o0001003")).withTransferFormats(Collections.singletonList("dash")).build());
        // Narrowed to dash, the four connections drop to two, one per supplier.
        assertEquals(List.of("dash", "dash"), dash.itemForHighestBitrate().getConnections().stream()
                .map(MediaItemConnection::getTransferFormat).collect(Collectors.toList()));
        // The last recorded request shows the narrowed format sent as a transferformat path
        // segment before format/json.
        assertEquals("GET /mediaselector/mediaset/mobile-phone-main/vpid/o0001003/transferformat/dash/format/json",
                server.requests().get(server.requests().size() - 1).toString());
    }

    @Test
    public void unknownAndGeoBlockedIdsGiveTheirErrors() throws Exception {
        MediaSelectorError unknown = (MediaSelectorError) request(
                new MediaSelectorRequestConfigurationBuilder(MediaIdentifier.fromString("o0001099")).build());
        assertEquals(MediaSelectorErrorCode.SelectionUnavailable, unknown.getErrorCode());

        MediaSelectorError blocked = (MediaSelectorError) request(
                new MediaSelectorRequestConfigurationBuilder(MediaIdentifier.fromString("o0006001")).build());
        assertEquals(MediaSelectorErrorCode.GeoIPRestricted, blocked.getErrorCode());
    }

    /** The response or the error, delivered on the main looper. */
    private Object request(uk.co.quarator.mediaselector.request.MediaSelectorRequestConfiguration configuration) throws InterruptedException {
        // An AtomicReference lets the anonymous callback publish its result; null means no answer
        // has arrived yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        client.request(configuration, new MediaSelectorCallback() {
            @Override
            public void onResponse(MediaSelectorResponse response) {
                // Checks that HandlerMediaSelectorClient delivered the callback on the main
                // looper, not on the network thread.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answer.set(response);
            }

            @Override
            public void onError(MediaSelectorError error) {
                assertTrue(Looper.getMainLooper().isCurrentThread());
                answer.set(error);
            }
        });
        // Up to 500 rounds of a 10 ms sleep, about 5 seconds. The sleep gives the HTTP call time,
        // and idle runs whatever callback has been posted.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with this message if neither callback fired within the polling budget.
        assertNotNull("no answer in time", answer.get());
        return answer.get();
    }

    private static String fetch(String url) throws IOException {
        // try-with-resources closes the stream; the whole body is read and decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
