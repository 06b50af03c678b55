/*
 * Drives MoreInSeriesDataProvider with a real IblSeriesEpisodesFetcher pointed at a ContentStandIn
 * server, for an episode whose tleo is b0003. It checks that both pages of that programme's
 * episodes are requested in order with the IBL key, joined into one list, and that the current
 * episode is removed. The server is started before and stopped after each test.
 */
package uk.co.quarator.iplayer.common.episode.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import kotlinx.coroutines.CoroutineScopeKt;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;

/**
 * "More in series" pages through the programme-episodes feed of the stand-in at the configured URL
 * (200 a page, with the IBL key) and leaves out the episode being shown.
 */
@RunWith(RobolectricTestRunner.class)
public class IblSeriesEpisodesFetcherTest {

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
    public void everyPageOfTheSeriesWithoutTheCurrentEpisode() throws InterruptedException {
        // Only id and the tleo fields are given: the tleo_id picks the programme feed in the
        // requested path, and the id is the one left out.
        Programme current = new EpisodeParser().parse(
                JsonParser.parseString("{\"id\": \"p0003100\", \"tleo_id\": \"b0003\", \"tleo_type\": \"brand\"}"));
        List<String> ids = new ArrayList<>();
        new MoreInSeriesDataProvider(current, new IblSeriesEpisodesFetcher(standIn.iblConfig), CoroutineScopeKt.MainScope())
                .fetch(new FetchCallback<List<Programme>>() {
                    @Override
                    public void onSuccess(List<Programme> result) {
                        for (Programme programme : result) {
                            ids.add(programme.getId());
                        }
                    }

                    @Override
                    public void onError(FetcherError error) {
                        throw new AssertionError(error);
                    }
                });
        // The callback runs asynchronously, so the test idles until ids are collected.
        ContentStandIn.idleUntil(() -> !ids.isEmpty());

        // Page 2 is requested, so the feed's count exceeds the 200 on page 1, and no third page is
        // asked for.
        assertEquals(List.of("GET /ibl/v1/programmes/b0003/episodes?page=1&per_page=200&api_key=stand-in-key",
                "GET /ibl/v1/programmes/b0003/episodes?page=2&per_page=200&api_key=stand-in-key"),
                standIn.contentRequests());
        assertEquals(204, ids.size());
        assertEquals("p0003001", ids.get(0));
        // Index 203 is the last of the 204 ids, so p0003205 ends the joined list after the
        // exclusion.
        assertEquals("p0003205", ids.get(203));
        assertFalse(ids.contains("p0003100"));
    }
}
