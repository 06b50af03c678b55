/*
 * Exercises HighlightsParserLookup, which hands out a ContentSection parser by FeedType. The home
 * feed reads childrens_highlights and gets a group with id home, the categories feed reads
 * category_highlights and takes its group from the category object, and the channels feed needs
 * its own key. Each element becomes a typed item by its type field. The last test checks that JSON
 * of the wrong shape fails as ParserException here and in ProgrammesPageParser and
 * SearchResponseParser.
 */
package uk.co.quarator.iplayer.common.highlights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.programmes.ProgrammesPageParser;
import app.search.ui.SearchResponseParser;
import uk.co.quarator.iplayer.common.ibl.model.IblBroadcast;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.ibl.model.IblPromotion;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.ContentSection;
import uk.co.quarator.iplayer.common.model.FeedContext.FeedType;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.parsing.ParserException;

/**
 * Highlights feeds become a group plus typed items, each element parsed by its "type".
 */
@RunWith(RobolectricTestRunner.class)
public class HighlightsParserLookupTest {

    /**
     * A minimal episode reused inside the elements array; its type selects the Programme parse.
     */
    private static final String EPISODE = "{\"type\": \"episode\", \"id\": \"p1\", \"title\": \"Pirates\"}";

    /**
     * Every EPISODE marker is replaced with the episode JSON, giving a top-level episode, a
     * group_large with three children, a broadcast wrapping an episode, a promotion and a quiz:
     * five elements in, four items out.
     */
    private static final String ELEMENTS = """
            [EPISODE,
             {"type": "group_large", "id": "popular", "title": "Most popular", "count": 12,
              "initial_children": [EPISODE, {"type": "group_large", "id": "nested"},
                                   {"type": "promotion", "id": "pr2"}]},
             {"type": "broadcast", "id": "bc1", "episode": EPISODE, "blanked": true},
             {"type": "promotion", "id": "pr1", "title": "Visit", "url": "https://promo.test"},
             {"type": "quiz", "id": "q1"}]
            """.replace("EPISODE", EPISODE);

    @Test
    public void homeFeedGivesHomeGroupAndTypedItems() throws ParserException {
        ContentSection section = new HighlightsParserLookup().getParser(FeedType.HOME)
                .parse("{\"childrens_highlights\": {\"elements\": " + ELEMENTS + "}}");

        // The home feed carries no group object, so the id home comes from the parser itself.
        assertEquals("home", section.getGroup().getId());
        List<Identifiable> items = section.getItems();
        // The unknown "quiz" element is dropped.
        assertEquals(4, items.size());
        assertEquals("Pirates", ((Programme) items.get(0)).getTitle());

        // The group_large with id popular becomes an IblCollection of type POPULAR whose count is
        // the feed's 12, not the three children it carries.
        IblCollection collection = (IblCollection) items.get(1);
        assertEquals(Collection.CollectionType.POPULAR, collection.getCollectionType());
        assertEquals(12, collection.getCount());
        // Children are parsed without group_large, so the nested group is dropped.
        assertEquals(2, collection.getCollectionElements().size());
        assertTrue(collection.getCollectionElements().get(1) instanceof IblPromotion);

        // The broadcast keeps its blanked flag and holds its nested episode parsed as a Programme.
        IblBroadcast broadcast = (IblBroadcast) items.get(2);
        assertTrue(broadcast.isBlanked());
        assertEquals("p1", broadcast.getEpisode().getId());
        assertEquals("https://promo.test", ((IblPromotion) items.get(3)).getUrl());
    }

    @Test
    public void categoryFeedTakesItsGroupAndMissingKeyFails() throws ParserException {
        ContentSection section = new HighlightsParserLookup().getParser(FeedType.CATEGORIES)
                .parse("{\"category_highlights\": {\"category\": {\"id\": \"cartoons\", \"title\": \"Cartoons\"},"
                        + " \"elements\": [" + EPISODE + "]}}");
        // The group's id and title come from the category object.
        assertEquals("cartoons", section.getGroup().getId());
        assertEquals("Cartoons", section.getGroup().getTitle());

        // A category_highlights body read as CHANNELS: the expected key depends on the feed type,
        // so this must throw.
        try {
            new HighlightsParserLookup().getParser(FeedType.CHANNELS)
                    .parse("{\"category_highlights\": {\"elements\": []}}");
            fail("a channel feed without channel_highlights must not parse");
        } catch (ParserException expected) {
        }
    }

    @Test
    public void jsonThatIsNotTheExpectedObjectFailsAsParserException() {
        // Valid JSON of the wrong shape must fail as ParserException, the only exception the
        // feed fetcher catches, so the fetch reports an error instead of crashing its thread.
        assertThrows(ParserException.class,
                () -> new HighlightsParserLookup().getParser(FeedType.HOME).parse("[]"));
        // A known key whose value is a string rather than an object fails the same way as a wrong
        // root.
        assertThrows(ParserException.class, () -> new HighlightsParserLookup()
                .getParser(FeedType.HOME).parse("{\"childrens_highlights\": \"soon\"}"));
        // The programmes page and search parsers reject an array root too, and search also rejects
        // a string under its key.
        assertThrows(ParserException.class,
                () -> new ProgrammesPageParser("programmes").parse("[]"));
        assertThrows(ParserException.class, () -> new SearchResponseParser().parse("[]"));
        assertThrows(ParserException.class,
                () -> new SearchResponseParser().parse("{\"search_suggest\": \"soon\"}"));
    }
}
