/*
 * Checks the view client from IblGraphQlFactoryKt against a RequestRepository that records the
 * request and replies with a fixed body. The query string is posted unchanged as a JSON body to
 * the endpoint. The reply is turned into an IblView whose bundles hold entities typed by
 * __typename. Enum-like strings become enum constants, durations become seconds, and unknown or
 * null entities are dropped. A reply holding only errors gives ServerFailure. A body that fails in
 * parsing or in transformation gives ConnectionFailure.
 */
package app.data.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.data.request.HttpError;
import app.data.request.Request;
import app.data.request.RequestRepository;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import uk.co.quarator.ibl.models.Bundle;
import uk.co.quarator.ibl.models.Entity;
import uk.co.quarator.ibl.models.Episode;
import uk.co.quarator.ibl.models.IblBundleJourneyType;
import uk.co.quarator.ibl.models.IblBundleMessageType;
import uk.co.quarator.ibl.models.IblBundleType;
import uk.co.quarator.ibl.models.IblEpisodeEntity;
import uk.co.quarator.ibl.models.IblObitMessageJourneyType;
import uk.co.quarator.ibl.models.IblRecommendationEntity;
import uk.co.quarator.ibl.models.IblTleoType;
import uk.co.quarator.ibl.models.IblVersion;
import uk.co.quarator.ibl.models.IblView;
import uk.co.quarator.ibl.models.IblViewMessageType;
import uk.co.quarator.ibl.models.IblWatchingStatus;
import uk.co.quarator.ibl.models.LinkEntity;
import uk.co.quarator.ibl.models.WatchingEntity;

/**
 * The GraphQL "view" query is posted to the endpoint and its body parsed into bundles of typed
 * entities.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewClientTest {

    private static final String ENDPOINT = "https://content.test/graphql";

    /**
     * One episode with a single version that has availability, credits start, rating, guidance and
     * one event. Fields are named in camelCase, unlike the REST episode format.
     */
    private static final String EPISODE = """
            {"id": "p0000001", "live": false, "tleo": {"id": "b0000001", "type": "brand"},
             "guidance": true,
             "versions": [{"id": "v1", "kind": "original", "download": true,
                           "duration": {"value": "PT22M", "text": "22 mins"},
                           "availability": {"start": "2020-01-01T00:00:00Z", "end": "2030-01-01T00:00:00Z",
                                            "remaining": "Available for 5 years"},
                           "creditsStart": 1260, "rrc": {"description": {"large": "Rated U"}},
                           "guidance": {"text": {"medium": "Scary scenes"}},
                           "events": [{"name": "iplxp-ep-started", "system": "dax", "offset": 20}]}],
             "image": {"default": "https://img.test/{recipe}/p.jpg"},
             "title": {"default": "Pirates"}, "synopsis": {"small": "Ahoy", "medium": "Ahoy there"},
             "subtitle": {"default": "Series 1: 1. Ahoy"}, "requiresTVLicence": true, "hasCredits": true,
             "masterBrand": {"id": "channel_a", "title": {"small": "Channel A"}}, "requiresAb": ["age-4"]}
            """;

    /**
     * A view with one bundle of six entities: episode, watching, recommendation, link, an unknown
     * PromoEntity and a null. The view also has an obit and a message. The replace inlines EPISODE
     * into all three entities that need one.
     */
    private static final String VIEW = """
            {"data": {"view": {"id": "onward",
              "bundles": {"results": [{
                "id": "b1", "title": {"default": "Up next"}, "type": "next",
                "journey": {"id": "j1", "type": "bundle"},
                "image": {"default": "https://img.test/{recipe}/b.jpg"},
                "message": {"text": "Nothing yet", "type": "empty"},
                "preferences": {"episodeTitle": ["default"]},
                "entities": [
                  {"__typename": "EpisodeEntity", "journey": {"id": "j2"}, "episode": EPISODE},
                  {"__typename": "WatchingEntity", "episode": EPISODE,
                   "watching": {"status": "current", "versionKind": "original", "progress": 40}},
                  {"__typename": "RecommendationEntity", "algorithm": "algo-1", "episode": EPISODE},
                  {"__typename": "LinkEntity", "link": {"id": "l1", "url": "https://link.test",
                                                        "title": {"default": "More"}}},
                  {"__typename": "PromoEntity", "promo": {}},
                  null
                ]}]},
              "obit": {"title": {"default": "Goodbye"}, "subtitle": {"default": "s"},
                       "image": {"default": "i"}, "synopsis": {"small": "y"},
                       "journey": {"id": "live-1", "type": "live"}},
              "message": {"text": "Showing others", "type": "fallback"}}}}
            """.replace("EPISODE", EPISODE);

    /**
     * Set by the gateway on each POST so the test can check the URL, body and content type.
     */
    private Request sent;

    /**
     * Builds a client whose gateway answers every POST with the given result. GET throws, so a GET
     * from the client fails the test.
     */
    private ViewClient clientAnswering(Result2<String, HttpError> answer) {
        RequestRepository gateway = new RequestRepository() {
            @Override
            public Result2<String, HttpError> getRequest(Request request) {
                throw new AssertionError("views are posted");
            }

            @Override
            public Result2<String, HttpError> postRequest(Request request) {
                sent = request;
                return answer;
            }
        };
        return IblGraphQlFactoryKt.createViewClient(gateway, ENDPOINT);
    }

    @Test
    public void viewBodyGivesBundlesOfTypedEntities() {
        // The first argument is the query, and it is sent unchanged as the request body.
        Result2<IblView, GraphQlResult> result =
                clientAnswering(new Success<>(VIEW)).fetchView("{\"id\":\"q\"}", Collections.emptyMap());

        assertEquals(ENDPOINT, sent.getUrl());
        assertEquals("{\"id\":\"q\"}", sent.getBody());
        assertEquals("application/json", sent.getContentType());

        IblView view = ((Success<IblView, GraphQlResult>) result).getSuccess();
        assertEquals("onward", view.getId());
        // Lowercase type strings in the reply, such as "fallback" and "live", are mapped to enum
        // constants.
        assertEquals(IblViewMessageType.FALLBACK, view.getMessage().getType());
        assertEquals(IblObitMessageJourneyType.LIVE, view.getObit().getJourney().getType());

        Bundle bundle = view.getBundles().getItems().get(0);
        assertEquals(IblBundleType.NEXT, bundle.getType());
        assertEquals("Up next", bundle.getTitle().getTitle());
        assertEquals(IblBundleJourneyType.BUNDLE, bundle.getJourney().getType());
        assertEquals(IblBundleMessageType.EMPTY, bundle.getMessage().getType());
        assertEquals(List.of("default"), bundle.getPreferences().getEpisodeTitle());

        // The unknown typename and the null entry are dropped.
        List<Entity> entities = bundle.getEntities();
        // Six entries minus the PromoEntity and the null leave four, in their original order.
        assertEquals(4, entities.size());
        IblEpisodeEntity episodeEntity = (IblEpisodeEntity) entities.get(0);
        assertEquals("j2", episodeEntity.getJourney().getId());
        WatchingEntity watching = (WatchingEntity) entities.get(1);
        assertEquals(IblWatchingStatus.CURRENT, watching.getHeartbeat().getStatus());
        // The reply gives no offset, so it reads as 0, while progress comes through as 40.
        assertEquals(Integer.valueOf(0), watching.getHeartbeat().getOffset());
        assertEquals(Integer.valueOf(40), watching.getHeartbeat().getProgress());
        assertEquals("algo-1", ((IblRecommendationEntity) entities.get(2)).getAlgorithm());
        assertEquals("More", ((LinkEntity) entities.get(3)).getLink().getTitle().getDefault());

        Episode episode = episodeEntity.getEpisode();
        assertEquals("p0000001", episode.getId());
        assertFalse(episode.isLive());
        assertTrue(episode.isGuidance());
        assertEquals(IblTleoType.BRAND, episode.getTleo().getIblTleoType());
        assertEquals("Pirates", episode.getTitle().getDefault());
        // The subtitle is taken from the "default" key of the subtitle object.
        assertEquals("Series 1: 1. Ahoy", episode.getSubtitle().getDefaultSubtitle());
        assertEquals("https://img.test/{recipe}/p.jpg", episode.getImage().getUrl());
        // Of the small and medium synopses, the medium one is read here.
        assertEquals("Ahoy there", episode.getSynopsis().getMediumSynopsis());
        assertTrue(episode.getRequiresTvLicence());
        assertEquals("Channel A", episode.getMasterBrand().getTitle().getText());
        assertEquals(List.of("age-4"), episode.getAgeBrackets());

        IblVersion version = episode.getVersions().get(0);
        assertTrue(version.isDownload());
        // PT22M becomes 1320 seconds, and the text "22 mins" is kept as given.
        assertEquals(1320, version.getDuration().getValue());
        assertEquals("22 mins", version.getDuration().getText());
        Calendar start = version.getAvailability().getStart();
        // The zone is set to UTC before the year is read, so the result does not depend on the
        // JVM's default zone.
        start.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(2020, start.get(Calendar.YEAR));
        assertEquals("Available for 5 years", version.getAvailability().getRemaining());
        assertEquals(Integer.valueOf(1260), version.getCreditsStartInSeconds());
        assertEquals("Rated U", version.getRrc().getDescription().getText());
        assertEquals("Scary scenes", version.getGuidance().getGuidanceText().getMediumText());
        assertEquals(20, version.getEvents().get(0).getOffset());
    }

    @Test
    public void errorBodyIsServerFailureAndUnreadableBodyConnectionFailure() {
        // The HTTP call succeeds, but the body has only errors and no data, and that maps to
        // ServerFailure.
        Result2<IblView, GraphQlResult> errorsOnly = clientAnswering(
                new Success<>("{\"errors\": [{\"message\": \"Unknown query\"}]}"))
                .fetchView("q", Collections.emptyMap());
        assertSame(GraphQlResult.GraphQlFailure.ServerFailure.INSTANCE,
                ((Failure<IblView, GraphQlResult>) errorsOnly).getFailure());

        // An entity without __typename fails in Gson; a bundle without a title fails in the
        // transformer. Both fail the whole view.
        String noTypename = VIEW.replace("\"__typename\": \"LinkEntity\",", "");
        String noTitle = VIEW.replace("\"title\": {\"default\": \"Up next\"},", "");
        // Each broken body is used as the assertion message, so a failure shows which case broke.
        for (String body : new String[] {noTypename, noTitle}) {
            Result2<IblView, GraphQlResult> result =
                    clientAnswering(new Success<>(body)).fetchView("q", Collections.emptyMap());
            assertSame(body, GraphQlResult.GraphQlFailure.ConnectionFailure.INSTANCE,
                    ((Failure<IblView, GraphQlResult>) result).getFailure());
        }
    }
}
