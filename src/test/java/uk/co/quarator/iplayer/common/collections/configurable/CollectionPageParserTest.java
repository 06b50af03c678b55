/*
 * Feeds a group_episodes JSON page to CollectionPageParser and checks the page number, the group's
 * id and title, the total count, and that the listed elements come from the page. A second case
 * shows that a page without a count is rejected with a ParserException.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.parsing.ParserException;

/**
 * A page of group episodes gives the group with the page's elements, its total count and the
 * page number.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPageParserTest {

    /**
     * The group carries one initial child, p0, while the page lists two elements, so the element
     * count shows which list the parser used.
     */
    private static final String PAGE = """
            {"group_episodes": {
               "group": {"type": "group_large", "id": "g1", "title": "Sea stories", "stacked": true,
                         "group_type": "curated", "initial_children": [{"type": "episode", "id": "p0"}]},
               "count": 45, "page": 2,
               "elements": [{"type": "episode", "id": "p21", "title": "Whales"},
                            {"type": "episode", "id": "p22", "title": "Sharks"}]}}
            """;

    @Test
    public void groupEpisodesPageGivesCollectionWithPageElements() {
        CollectionPage page = new CollectionPageParser().parse(PAGE);

        assertEquals(2, page.getPage());
        // The cast to IblCollection gives access to getCount, which holds the total of 45 rather
        // than the 2 items on this page.
        IblCollection collection = (IblCollection) page.getCollection();
        assertEquals("g1", collection.getId());
        assertEquals("Sea stories", collection.getTitle());
        assertEquals(45, collection.getCount());
        // The page's elements replace the group's initial children.
        assertEquals(2, collection.getCollectionElements().size());
        // The second element parses as a Programme titled "Sharks", showing that elements keep
        // their JSON order.
        assertEquals("Sharks", ((Programme) collection.getCollectionElements().get(1)).getTitle());
    }

    @Test
    public void pageWithoutCountFails() {
        try {
            // The trailing comma and space are removed along with the count, so the JSON stays
            // valid and only the missing field can cause the failure.
            new CollectionPageParser().parse(PAGE.replace("\"count\": 45, ", ""));
            fail("count is required");
        } catch (ParserException expected) {
        }
    }
}
