/*
 * Parses one legacy feed episode with EpisodeParser and checks the Programme fields, the two
 * versions, and the PlaybackThresholds built for each version from its events list. The first
 * version has three events from three systems, so some thresholds come from the feed and the rest
 * fall back to defaults; the second has none, so every threshold is a default based on its
 * duration. Availability is checked as well: a version without an availability block is
 * unavailable while the programme still reports available.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.stats.time.TimeInterval;
import kotlin.Pair;
import uk.co.quarator.iplayer.common.model.Episode;
import uk.co.quarator.iplayer.common.model.PlaybackThresholds;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.TleoType;

/**
 * A legacy feed episode becomes a Programme whose versions carry thresholds from their "events".
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeParserTest {

    /**
     * Image URLs keep their {recipe} marker unfilled; durations are ISO 8601, PT22M for 22 minutes
     * and PT10M for 10; credits_start is in fractional seconds; each event's system decides which
     * threshold group it feeds, as the assertions show.
     */
    static final String EPISODE = """
            {"id": "p0000001", "title": "Pirates", "subtitle": "Ahoy",
             "images": {"standard": "https://img.test/{recipe}/s.jpg", "vertical": "https://img.test/{recipe}/v.jpg",
                        "promotional_with_logo": "https://img.test/{recipe}/l.jpg"},
             "master_brand": {"id": "channel_a", "titles": {"small": "Channel A"}},
             "synopses": {"small": "Short", "medium": "Longer"}, "guidance": true,
             "labels": {"editorial": "New", "time": "Today"},
             "tleo_id": "b0000001", "tleo_type": "series", "requires_ab": ["age-4"],
             "versions": [
               {"id": "v1", "kind": "original", "download": true,
                "duration": {"value": "PT22M", "text": "22 mins"},
                "availability": {"start": "2020-01-01T00:00:00Z", "end": "2030-06-01T12:00:00Z",
                                 "remaining": {"text": "5 years left"}},
                "credits_start": 1260.5, "first_broadcast": "2020",
                "events": [{"name": "iplxp-ep-started", "system": "dax", "offset": 25},
                           {"name": "started", "system": "uas", "offset": 15},
                           {"name": "iplxp-ep-watched", "system": "optimizely", "offset": 900}]},
               {"id": "v2", "kind": "signed", "duration": {"value": "PT10M", "text": "10 mins"}}]}
            """;

    /**
     * EpisodeParser takes a parsed Gson tree, so the string is parsed first.
     */
    static Programme parse(String json) {
        return new EpisodeParser().parse(JsonParser.parseString(json));
    }

    /**
     * Builds the name and offset pairs the analytics events are compared against.
     */
    private static Pair<String, TimeInterval> seconds(String name, int seconds) {
        return new Pair<>(name, TimeInterval.ofSeconds(seconds));
    }

    @Test
    public void feedEpisodeGivesProgrammeWithVersionThresholds() {
        Programme programme = parse(EPISODE);

        assertEquals("p0000001", programme.getId());
        assertEquals("https://img.test/{recipe}/s.jpg", programme.getImageUrl());
        assertEquals("https://img.test/{recipe}/v.jpg", programme.getVerticalImageUrl());
        assertEquals("channel_a", programme.getBrandId());
        assertEquals("Longer", programme.getDescription());
        assertEquals("b0000001", programme.getTleoId());
        assertEquals(TleoType.SERIES, programme.getTleoType());
        assertEquals(List.of("age-4"), programme.getFeatures());

        Episode original = programme.getVersions().get(0);
        assertEquals("original", original.getTitle());
        // PT22M is 22 × 60 = 1320 seconds.
        assertEquals(1320, original.getDuration());
        assertEquals("5 years left", original.getLabel());
        // 1260.5 s of credits_start is kept as 1,260,500 ms, so the fraction is not dropped.
        assertEquals(1260500L, original.getMediaInfo().getMillis());
        // The published date is the availability end at 12:00 UTC; the zone is set before reading
        // the hour so the result does not depend on the machine's zone.
        Calendar end = original.getPublishedDate();
        end.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(12, end.get(Calendar.HOUR_OF_DAY));

        // Given events are used; missing ones fall back to 30 s and 90% of 1320 s.
        PlaybackThresholds thresholds = original.getService();
        // dax gave started at 25 but no watched event, so watched is 90% of 1320 = 1188.
        assertEquals(List.of(seconds("iplxp-ep-started", 25), seconds("iplxp-ep-watched", 1188)),
                thresholds.getAnalytics().getEvents());
        // The uas started event supplies 15 s.
        assertEquals(TimeInterval.ofSeconds(15), thresholds.getUserActivity().getStartedThreshold());
        // optimizely gave only iplxp-ep-watched at 900, so started falls back to 30 s.
        assertEquals(TimeInterval.ofSeconds(30), thresholds.getExperimentation().getStartedThreshold());
        assertEquals(TimeInterval.ofSeconds(900), thresholds.getExperimentation().getWatchedThreshold());

        // No events: every threshold is a default, 30 s or 90% of 600 s.
        PlaybackThresholds defaults = programme.getVersions().get(1).getService();
        // PT10M is 600 s, and 90% of it is 540.
        assertEquals(List.of(seconds("iplxp-ep-started", 30), seconds("iplxp-ep-watched", 540)),
                defaults.getAnalytics().getEvents());
        assertEquals(TimeInterval.ofSeconds(540), defaults.getUserActivity().getWatchedThreshold());
        // v2 has no availability block and reports unavailable.
        assertFalse(programme.getVersions().get(1).isAvailable());
        assertTrue(programme.isAvailable());
    }
}
