package uk.co.quarator.smpwidevinelicenserepositoryadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Unit;
import stubs.server.StubServer;
import uk.co.quarator.nativedrmcore.license.LicenseProvider;
import uk.co.quarator.smpan.drm.ShadowMediaDrm;
import uk.co.quarator.smpwidevinelicenserepositoryadapter.client.ClientInfo;
import uk.co.quarator.smpwidevinelicenserepositoryadapter.client.LicenseProviderFactory;

/**
 * Fetching a download's Widevine licence: the DRM auth server answers, the licence server refuses,
 * so the fetch ends in a failure and no licence is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaDrm.class)
public class LicenceFetchTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.configuredPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLicenceServersRefusalEndsTheFetchInFailure() throws Exception {
        LicenseProvider provider = LicenseProviderFactory.createLicenseProvider(new ClientInfo("kids", "1.0"),
                RuntimeEnvironment.getApplication());
        CompletableFuture<Object> result = new CompletableFuture<>();
        provider.licenseFor("o0001003", r -> {
            result.complete(r);
            return Unit.INSTANCE;
        });

        Object outcome = result.get(30, TimeUnit.SECONDS);
        List<String> requests = server.requests().stream().map(Object::toString).collect(Collectors.toList());
        assertTrue("a failure: " + outcome + requests, outcome.toString().startsWith("Failure("));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET http://drm.example/drmauth/1/version/2.0/mediaset/mobile-download-native/licence/wv/cvid/")));
        assertEquals(requests.toString(), "POST /drm/licence", requests.get(requests.size() - 1));
    }
}
