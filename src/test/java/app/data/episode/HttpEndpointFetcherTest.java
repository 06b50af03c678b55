/*
 * Requests episodes from a local content server through the repository that IblSourceKt.create
 * builds on a real HTTP client; the server is started before each test and stopped after it. A
 * known id comes back as a Success whose fields are checked. An unknown id comes back as a Failure
 * holding IblError2.Unavailable. The server's request log then shows both requests, in order.
 */
package app.data.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.net.http.HttpClientDelegate;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.stats.time.TimeInterval;
import uk.co.quarator.ibl.models.episode.Episode;
import uk.co.quarator.iplayer.iblhttpadapter.HttpClientGateway;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;

/** The player's current item: the episode by id from the stand-in at the configured episodes URL. */
@RunWith(RobolectricTestRunner.class)
public class HttpEndpointFetcherTest {

    private ContentStandIn standIn;

    @Before
    public void setUp() throws IOException {
        standIn = ContentStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void episodeByIdAndAnUnknownIdUnavailable() {
        // The episode request URL comes from the running server's config, so the repository calls
        // that server.
        EpisodeRepository episodes = IblSourceKt.create(standIn.iblConfig.getEpisodeRequestUrl(),
                new HttpClientGateway(new HttpClientDelegate()));

        // No extra query parameters are passed with the request.
        Result2<Episode, IblError2> result = episodes.executeEpisodeDetailsRequest("p0004003", Collections.emptyMap());

        // If the result were a Failure, this cast would throw and end the test.
        Episode episode = ((Success<Episode, IblError2>) result).getSuccess();
        assertEquals("p0004003", episode.getId());
        assertEquals("Star Rangers", episode.getTitle());
        assertEquals("Big Kids", episode.getMaster_brand().getTitles());
        assertEquals("original", episode.getVersions().get(0).getKind());
        assertEquals("audio-described", episode.getVersions().get(1).getKind());
        assertEquals(1320, episode.getVersions().get(0).getDuration().getValue());
        // The watched threshold is compared as a TimeInterval of 1290 seconds, for the same
        // version whose duration is 1320.
        assertEquals(TimeInterval.ofSeconds(1290),
                episode.getVersions().get(0).getPlayback_thresholds().getUserActivity().getWatchedThreshold());

        Result2<Episode, IblError2> unknown = episodes.executeEpisodeDetailsRequest("p0004031", Collections.emptyMap());
        // assertSame expects the single Unavailable instance itself, not just an equal value.
        assertSame(IblError2.Unavailable.INSTANCE, ((Failure<Episode, IblError2>) unknown).getFailure());
        // Both lookups reach the server as GET requests on the episodes path, in the order they
        // were made.
        assertEquals(List.of("GET /ibl/v1/episodes/p0004003", "GET /ibl/v1/episodes/p0004031"), standIn.contentRequests());
    }
}
