/*
 * Drives IblNextItemProvider over a real HTTP client against the GraphQL endpoint of the
 * ContentStandIn server. The test checks the posted query body and the metadata read from the
 * reply. After an episode that has a successor, the result is NextEpisodeMetadata, and the full
 * episode goes to the episode callback. After the last episode, it is a
 * RecommendationItemMetadata.
 */
package app.data.query;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.net.http.HttpClientDelegate;
import kotlin.Unit;
import stubs.server.StubServer;
import uk.co.quarator.ibl.models.Episode;
import uk.co.quarator.iplayer.iblhttpadapter.HttpClientGateway;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata.NextEpisodeMetadata;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata.RecommendationItemMetadata;
import uk.co.quarator.iplayer.playeribladapter.IblNextItemProvider;

/**
 * The player's next item: the GraphQL view posted to the configured endpoint of the stand-in with
 * the query id and the episode, its first "next" or "recommendation" bundle read.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphQlRepositoryTest {

    private ContentStandIn standIn;
    /**
     * Filled by the provider's episode callback. It is never cleared, so it keeps episodes from
     * every call in the test.
     */
    private final List<Episode> received = new ArrayList<>();
    private final List<EpisodeMetadata> metadata = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        standIn = ContentStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Fetches next-item metadata for the given episode with a fixed age bracket and state, then
     * returns the single result delivered to the callback.
     */
    private EpisodeMetadata nextAfter(String episodeId) {
        StateSource child = new StateSource() {
            @Override
            public String getId() {
                return "age-4";
            }

            @Override
            public String getState() {
                return "signed-in";
            }
        };
        // The repository posts through HttpClientGateway to the configured GraphQL endpoint.
        QueryRepository repository = IblGraphQlFactoryKt.createRepository(new HttpClientGateway(new HttpClientDelegate()),
                standIn.iblConfig.getIblGraphQLEndpoint());
        // Cleared so that get(0) below is this call's result and not one from an earlier call.
        metadata.clear();
        new IblNextItemProvider(repository, () -> "next-episode", child,
                run -> {
                    run.invoke();
                    return Unit.INSTANCE;
                },
                run -> {
                    run.invoke();
                    return Unit.INSTANCE;
                },
                episode -> {
                    received.add(episode);
                    return Unit.INSTANCE;
                })
                .fetchMetadata(episodeId, result -> {
                    metadata.add(result);
                    return Unit.INSTANCE;
                });
        return metadata.get(0);
    }

    @Test
    public void nextEpisodeThenARecommendationAfterTheLast() {
        NextEpisodeMetadata next = (NextEpisodeMetadata) nextAfter("p0002003");

        // The last request the server saw is the query this call posted.
        StubServer.Request request = standIn.server.requests().get(standIn.server.requests().size() - 1);
        assertEquals("POST /ibl/graphql", request.toString());
        // Both sides are parsed, so key order and whitespace in the posted JSON do not affect the
        // comparison. The variables combine the StateSource id and state with the episode id.
        assertEquals(JsonParser.parseString("{\"id\": \"next-episode\", \"variables\": "
                + "{\"ageBracket\": \"age-4\", \"state\": \"signed-in\", \"episodeId\": \"p0002003\"}}"),
                JsonParser.parseString(request.body));
        assertEquals("p0002004", next.getEpisodeId());
        assertEquals("Moon Lullabies", next.getTitle());
        assertEquals("Episode 4", next.getSubtitle());
        assertEquals(standIn.server.baseUrl() + "/images/ichef/1280x720/p0002004.png", next.getImageUrl());
        // This is the episode from the first call, because received is not cleared between calls.
        assertEquals("p0002004", received.get(0).getId());
        assertEquals(Integer.valueOf(270), received.get(0).getVersions().get(0).getCreditsStartInSeconds());

        // After the last episode there is no next bundle, so the recommendation bundle supplies
        // the item and its algorithm.
        RecommendationItemMetadata recommended = (RecommendationItemMetadata) nextAfter("p0002008");
        assertEquals("p0004030", recommended.getEpisodeId());
        assertEquals("same-category", recommended.getAlgorithm());
    }
}
