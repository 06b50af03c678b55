/*
 * Fetches highlights from the ContentStandIn server. The home feed comes from the promotions URL
 * formatted with a profile age, and category or channel feeds come through HighlightsFetcher with
 * a parser chosen by feed type. Both helpers block until their callback has delivered, and they
 * turn fetch errors into test failures. The tests check the request paths, the item order and the
 * parsed hero, collection and group.
 */
package app.highlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.highlights.HighlightsParserLookup;
import uk.co.quarator.iplayer.common.highlights.HighlightsResult;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.model.Channel;
import uk.co.quarator.iplayer.common.model.ContentSection;
import uk.co.quarator.iplayer.common.model.FeedContext.FeedType;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;

/**
 * Highlights come from the stand-in's content API: the home feed at the configured URL for the
 * profile's age, and a category's or a channel's feed, each holding only what suits the age.
 */
@RunWith(RobolectricTestRunner.class)
public class HighlightsPresenterTest {

    private ContentStandIn standIn;
    /**
     * Written by the feed callback. It is reset before each fetch so the wait can tell a new
     * result from an old one.
     */
    private ContentSection section;

    @Before
    public void setUp() throws IOException {
        standIn = ContentStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Fetches the home highlights for one age and returns the section from the first result, after
     * idling until the callback has run.
     */
    private ContentSection home(int age) throws InterruptedException {
        List<HighlightsResult> results = new ArrayList<>();
        // The configured promotions URL is a format string that receives the age. The second
        // constructor argument is passed as null here.
        new HighlightsPresenter(() -> String.format(standIn.iblConfig.getPromotions(), age), null)
                .fetch(new FetchCallback<HighlightsResult>() {
                    @Override
                    public void onSuccess(HighlightsResult result) {
                        results.add(result);
                    }

                    @Override
                    public void onError(FetcherError error) {
                        throw new AssertionError(error);
                    }
                });
        ContentStandIn.idleUntil(() -> !results.isEmpty());
        return results.get(0).getHighlights();
    }

    /**
     * Fetches a category or channel feed from a path on the server's base URL, using the parser
     * that HighlightsParserLookup returns for the feed type.
     */
    private ContentSection feed(FeedType type, String path) throws InterruptedException {
        section = null;
        new HighlightsFetcher(new FeedFetcher<>(new HighlightsParserLookup().getParser(type)),
                () -> standIn.server.baseUrl() + path)
                .fetch(new uk.co.quarator.iplayer.common.fetching.FetchCallback<ContentSection>() {
                    @Override
                    public void onSuccess(ContentSection result) {
                        section = result;
                    }

                    @Override
                    public void onError(FetcherError error) {
                        throw new AssertionError(error);
                    }
                });
        ContentStandIn.idleUntil(() -> section != null);
        return section;
    }

    /**
     * Reduces items to their ids so whole sections can be compared as simple lists.
     */
    private static List<String> ids(List<Identifiable> items) {
        List<String> ids = new ArrayList<>();
        for (Identifiable item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void homeHighlightsHoldWhatSuitsTheProfilesAge() throws InterruptedException {
        ContentSection young = home(3);
        ContentSection older = home(9);

        // Each call sends exactly one GET, in call order, with the age as a query parameter.
        assertEquals(List.of("GET /ibl/v1/home/highlights?age=3", "GET /ibl/v1/home/highlights?age=9"),
                standIn.contentRequests());
        // The hero episode, the promotions, the collections, then the latest episode of each show.
        assertEquals(List.of("p0001024", "pr001", "g0001", "g0002", "popular", "p0002008", "p0003205"),
                ids(young.getItems()));
        // Age 9 gets a different hero and promotion, one collection instead of two, and different
        // latest episodes.
        assertEquals(List.of("p0004030", "pr002", "g0001", "popular", "p0005012", "p0006010"), ids(older.getItems()));

        Programme hero = (Programme) older.getItems().get(0);
        assertEquals("Star Rangers", hero.getTitle());
        assertEquals("b0004", hero.getTleoId());
        // Index 2 is the g0001 collection. Its count of 36 is the total size, while only four
        // elements are carried.
        IblCollection animals = (IblCollection) older.getItems().get(2);
        assertEquals(36, animals.getCount());
        assertEquals(List.of("p0005001", "p0005002", "p0005003", "p0005004"), ids(animals.getCollectionElements()));
    }

    @Test
    public void categoryAndChannelHighlightsCarryTheirGroup() throws InterruptedException {
        // A category feed carries a group with the category's title.
        ContentSection animals = feed(FeedType.CATEGORIES, "/ibl/v1/categories/animals/highlights?age=4");
        assertEquals("Animals", animals.getGroup().getTitle());
        assertEquals(List.of("p0001024"), ids(animals.getItems()));

        ContentSection bigKids = feed(FeedType.CHANNELS, "/ibl/v1/channels/channel_b/highlights?age=7");
        // A channel feed's group is a Channel, so the cast gives access to the master brand id and
        // the schedule flag.
        Channel channel = (Channel) bigKids.getGroup();
        assertEquals("channel_b", channel.getMasterBrandId());
        assertEquals("Big Kids", channel.getTitle());
        assertFalse(channel.hasSchedule());
        assertEquals(List.of("p0004030", "p0005012"), ids(bigKids.getItems()));
    }
}
