/*
 * Parses one GraphQL programme response with ProgrammeResponseParser and checks each part of the
 * result: the programme's own fields, its slices, the page of entities with its pagination, the
 * current watching entity and the top-level errors. The EPISODE JSON is placed into PROGRAMME
 * twice, once as the listed entity and once as the current one.
 */
package uk.co.quarator.iplayer.iblclient.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.quarator.ibl.models.IblEpisodeEntity;
import uk.co.quarator.ibl.models.Programme;
import uk.co.quarator.ibl.models.ProgrammeResults;
import uk.co.quarator.ibl.models.WatchingEntity;
import uk.co.quarator.iplayer.iblclient.model.IblResponse;

/**
 * The GraphQL "programme" response gives the programme page with its slices, a page of entities
 * and the current entity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeResponseParserTest {

    /**
     * A small episode object with an empty versions list and an empty synopsis, used in both
     * places.
     */
    private static final String EPISODE = """
            {"id": "p0000002", "live": false, "tleo": {"id": "b0000001", "type": "series"},
             "guidance": false, "versions": [], "image": {"default": "https://img.test/{recipe}/e.jpg"},
             "title": {"default": "Ahoy"}, "synopsis": {}, "requiresTVLicence": false, "hasCredits": false}
            """;

    /**
     * After the text block is built, the word EPISODE is replaced by the JSON above, so both
     * places hold the same episode. The slices array ends with a null, the watching object has no
     * offset, and errors sit next to data.
     */
    private static final String PROGRAMME = """
            {"data": {"programme": {
               "id": "b0000001", "title": {"default": "Pirates"},
               "synopsis": {"small": "s", "medium": "m", "large": "l"},
               "image": {"default": "https://img.test/{recipe}/b.jpg"}, "count": 26,
               "labels": {"category": "Adventure"},
               "masterBrand": {"id": "channel_a", "title": {"small": "Channel A"}},
               "slices": [{"id": "s1", "title": {"default": "Series 1"}}, null],
               "entities": {"results": [{"__typename": "EpisodeEntity", "episode": EPISODE}],
                            "pagination": {"count": 26, "perPage": 1, "page": 2, "sliceId": "s1"}},
               "current": {"result": {"__typename": "WatchingEntity", "episode": EPISODE,
                                      "watching": {"status": "ended", "versionKind": "original"}}}}},
             "errors": [{"message": "partial"}]}
            """.replace("EPISODE", EPISODE);

    @Test
    public void programmeResponseGivesPageSlicesAndCurrentEntity() throws ParseException {
        IblResponse<Programme> response = new ProgrammeResponseParser().parse(PROGRAMME);

        Programme programme = response.getData().getPayload();
        assertEquals("Pirates", programme.getTitle().getTitle());
        assertEquals("l", programme.getSynopsis().getLarge());
        assertEquals(26, programme.getCount());
        assertEquals("Adventure", programme.getLabels().getCategory());
        assertEquals("channel_a", programme.getMasterBrand().getId());
        // The null in the slices array is dropped, so two array elements give one slice.
        assertEquals(1, programme.getSlices().size());
        assertEquals("Series 1", programme.getSlices().get(0).getTitle().getTitle());

        ProgrammeResults entities = programme.getEntities();
        // The __typename of EpisodeEntity makes the result an IblEpisodeEntity.
        assertEquals("p0000002", ((IblEpisodeEntity) entities.getResults().get(0)).getEpisode().getId());
        // Page 2 of 26 at one per page, in slice s1.
        assertEquals(2, entities.getPagination().getPage());
        assertEquals("s1", entities.getPagination().getSliceId());
        // The pagination has no preferences field, so it stays null.
        assertNull(entities.getPreferences());

        // An ended heartbeat keeps a missing offset as null.
        WatchingEntity current = (WatchingEntity) programme.getCurrent();
        assertNull(current.getHeartbeat().getOffset());
        // Errors sent together with data are kept, so the response holds both the payload and the
        // partial error.
        assertEquals("partial", response.getErrors().get(0).getMessage());
    }
}
