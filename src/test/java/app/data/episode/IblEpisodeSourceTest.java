/*
 * Checks the repository built by IblSourceKt.create against a RequestRepository that records the
 * request and replies with a fixed result. The episode id is formatted into the endpoint and sent
 * as a bodyless GET. Only the first episode in the reply is parsed, and each version gets playback
 * thresholds from its events, with defaults where events are missing. An empty or unparseable list
 * comes back as Unavailable, while a transport error comes back as Failed.
 */
package app.data.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.data.request.ErrorType;
import app.data.request.HttpError;
import app.data.request.Request;
import app.data.request.RequestRepository;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.stats.time.TimeInterval;
import kotlin.Pair;
import uk.co.quarator.ibl.models.PlaybackThresholds;
import uk.co.quarator.ibl.models.episode.Episode;
import uk.co.quarator.ibl.models.episode.Version;

/**
 * The REST episode-by-id request is sent to the formatted endpoint and its first episode parsed,
 * with playback thresholds worked out from each version's events.
 */
@RunWith(RobolectricTestRunner.class)
public class IblEpisodeSourceTest {

    /**
     * Reply with two episodes. The first has version v1, with two dax events and one uas event,
     * and version v2, with no events and no availability. The second episode is there to show that
     * anything after the first is ignored.
     */
    private static final String EPISODES = """
            {"episodes": [{"id": "p0000001", "live": false, "guidance": true, "title": "Pirates",
              "subtitle": "Ahoy", "images": {"standard": "https://img.test/{recipe}/p.jpg"},
              "synopses": {"medium": "Ahoy there"}, "labels": {"editorial": "New"},
              "requires_tv_licence": true, "has_credits": true,
              "master_brand": {"id": "channel_a", "titles": {"small": "Channel A"}},
              "versions": [
                {"id": "v1", "kind": "original", "download": true,
                 "duration": {"value": "PT22M", "text": "22 mins"},
                 "availability": {"start": "2020-01-01T00:00:00Z", "remaining": {"text": "5 years left"}},
                 "credits_start": 1260, "service_id": "svc", "first_broadcast": "2020",
                 "events": [{"name": "iplxp-ep-started", "system": "dax", "offset": 25},
                            {"name": "iplxp-ep-watched", "system": "dax", "offset": 1000},
                            {"name": "ended", "system": "uas", "offset": 1100}]},
                {"id": "v2", "kind": "signed", "download": false,
                 "duration": {"value": "PT10M", "text": "10 mins"}}]},
              {"id": "p0000009", "live": false, "guidance": false, "title": "Ignored",
               "requires_tv_licence": false, "has_credits": false, "versions": []}]}
            """;

    /**
     * Set by the gateway on each GET so the test can check the URL and body the repository built.
     */
    private Request sent;

    /**
     * Builds a repository whose gateway answers every GET with the given result. POST throws, so a
     * POST from the repository fails the test.
     */
    private EpisodeRepository repositoryAnswering(Result2<String, HttpError> answer) {
        RequestRepository gateway = new RequestRepository() {
            @Override
            public Result2<String, HttpError> getRequest(Request request) {
                sent = request;
                return answer;
            }

            @Override
            public Result2<String, HttpError> postRequest(Request request) {
                throw new AssertionError("episodes are fetched with GET");
            }
        };
        // The endpoint has a single %s, which receives the episode id; the first test asserts the
        // resulting URL.
        return IblSourceKt.create("https://content.test/episodes/%s", gateway);
    }

    /**
     * Builds pairs in the same shape as the analytics event list, so whole lists can be compared
     * with equals.
     */
    private static Pair<String, TimeInterval> seconds(String name, int seconds) {
        return new Pair<>(name, TimeInterval.ofSeconds(seconds));
    }

    @Test
    public void episodeByIdGivesFirstEpisodeWithThresholdsFromEvents() {
        Result2<Episode, IblError2> result = repositoryAnswering(new Success<>(EPISODES))
                .executeEpisodeDetailsRequest("p0000001", Collections.emptyMap());

        assertEquals("https://content.test/episodes/p0000001", sent.getUrl());
        assertNull(sent.getBody());

        Episode episode = ((Success<Episode, IblError2>) result).getSuccess();
        assertEquals("p0000001", episode.getId());
        assertEquals("https://img.test/{recipe}/p.jpg", episode.getImages().getStandard_976x549());
        assertEquals("Ahoy there", episode.getSynopses());
        assertEquals("New", episode.getLabels().getEditorial());
        assertEquals("Channel A", episode.getMaster_brand().getTitles());

        Version original = episode.getVersions().get(0);
        // The ISO duration PT22M is read as 22 × 60 = 1320 seconds.
        assertEquals(1320, original.getDuration().getValue());
        assertEquals("5 years left", original.getAvailability().getRemaining());
        assertEquals(Integer.valueOf(1260), original.getCredits_start());
        // Events set dax started/watched and uas ended; the rest fall back to 30 s and 90% of
        // the 1320 s duration.
        PlaybackThresholds thresholds = original.getPlayback_thresholds();
        // Analytics takes only the dax events, so the uas "ended" event at 1100 does not appear
        // here.
        assertEquals(List.of(seconds("iplxp-ep-started", 25), seconds("iplxp-ep-watched", 1000)),
                thresholds.getAnalytics().getEvents());
        assertEquals(TimeInterval.ofSeconds(30), thresholds.getUserActivity().getStartedThreshold());
        // The uas "ended" offset of 1100 becomes the user-activity watched threshold. Without it,
        // the threshold would be 0.9 × 1320 = 1188, like the experimentation value.
        assertEquals(TimeInterval.ofSeconds(1100), thresholds.getUserActivity().getWatchedThreshold());
        assertEquals(TimeInterval.ofSeconds(1188), thresholds.getExperimentation().getWatchedThreshold());

        // Without events every threshold is a default: 30 s, and 90% of 600 s.
        PlaybackThresholds signed = episode.getVersions().get(1).getPlayback_thresholds();
        // With no dax events, analytics still lists both names, with the defaults: 30 for started
        // and 0.9 × 600 = 540 for watched, where PT10M is 600 seconds.
        assertEquals(List.of(seconds("iplxp-ep-started", 30), seconds("iplxp-ep-watched", 540)),
                signed.getAnalytics().getEvents());
        assertEquals(TimeInterval.ofSeconds(540), signed.getUserActivity().getWatchedThreshold());
        // A version with no availability object gives null, not an empty availability.
        assertNull(episode.getVersions().get(1).getAvailability());
    }

    @Test
    public void emptyListOrBadBodyIsUnavailableAndNetworkErrorFailed() {
        // An empty list has no first episode, and an episode with only an id cannot be parsed.
        // Both give Unavailable, and the body is passed as the assertion message so a failure
        // shows which one broke.
        for (String body : new String[] {"{\"episodes\": []}", "{\"episodes\": [{\"id\": \"p1\"}]}"}) {
            Result2<Episode, IblError2> result = repositoryAnswering(new Success<>(body))
                    .executeEpisodeDetailsRequest("p1", Collections.emptyMap());
            assertSame(body, IblError2.Unavailable.INSTANCE, ((Failure<Episode, IblError2>) result).getFailure());
        }

        // A network HttpError maps to Failed, which keeps transport failures apart from content
        // that is missing or unreadable.
        Result2<Episode, IblError2> offline = repositoryAnswering(
                new Failure<>(new HttpError(ErrorType.Network.INSTANCE, null)))
                .executeEpisodeDetailsRequest("p1", Collections.emptyMap());
        assertSame(IblError2.Failed.INSTANCE, ((Failure<Episode, IblError2>) offline).getFailure());
    }
}
