/*
 * Parses a legacy feed episode with two versions, marks the signed version as preferred, writes it
 * into an Android Parcel through EpisodeParcel, rewinds, and rebuilds it with
 * EpisodeParcel.CREATOR. The restored Programme is then compared with the original on equality,
 * version list, preferred version, features and banner image.
 */
package uk.co.quarator.iplayer.common.episode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Parcel;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.common.model.Programme;

/**
 * A Programme handed to another screen comes back equal from the parcel, versions, thresholds and
 * chosen version included.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeParcelTest {

    /**
     * Carries the fields the parcel must keep: three images, with promotional_with_logo read back
     * as the banner, labels, requires_ab features, and two versions. The first version has
     * availability, credits and an events entry so it has thresholds; the second is bare so there
     * is a non-first version to prefer.
     */
    private static final String EPISODE = """
            {"id": "p0000001", "title": "Pirates", "subtitle": "Ahoy",
             "images": {"standard": "https://img.test/s.jpg", "vertical": "https://img.test/v.jpg",
                        "promotional_with_logo": "https://img.test/l.jpg"},
             "master_brand": {"id": "channel_a", "titles": {"small": "Channel A"}},
             "synopses": {"small": "Short", "medium": "Longer"}, "guidance": true,
             "labels": {"editorial": "New", "time": "Today", "category": "Adventure"},
             "tleo_id": "b0000001", "tleo_type": "brand", "live": true, "requires_tv_licence": true,
             "requires_ab": ["age-4"],
             "versions": [
               {"id": "v1", "kind": "original", "download": true, "service_id": "svc",
                "duration": {"value": "PT22M", "text": "22 mins"}, "first_broadcast": "2020",
                "availability": {"start": "2020-01-01T00:00:00Z", "end": "2030-01-01T00:00:00Z",
                                 "remaining": {"text": "5 years left"}},
                "guidance": {"text": {"medium": "Scary scenes"}}, "rrc": {"description": {"large": "Rated U"}},
                "credits_start": 1260,
                "events": [{"name": "iplxp-ep-started", "system": "dax", "offset": 25}]},
               {"id": "v2", "kind": "signed", "duration": {"value": "PT22M", "text": "22 mins"}}]}
            """;

    @Test
    public void programmeRoundTripsThroughParcel() {
        Programme programme = new EpisodeParser().parse(JsonParser.parseString(EPISODE));
        // Set before writing so the choice has to survive the parcel; the title check below
        // expects signed, not the first version's original.
        programme.setPreferredKey("signed");

        Parcel parcel = Parcel.obtain();
        new EpisodeParcel(programme).writeToParcel(parcel, 0);
        // Writing leaves the data position at the end of the written bytes, so it is reset to zero
        // or the read would start past the data.
        parcel.setDataPosition(0);
        Programme restored = EpisodeParcel.CREATOR.createFromParcel(parcel).getEpisode();
        parcel.recycle();

        // A distinct instance that is still equal shows the object was rebuilt from the bytes, not
        // handed back.
        assertNotSame(programme, restored);
        assertEquals(programme, restored);
        // Checked on its own so a failure points straight at the versions list, which holds the
        // thresholds and availability.
        assertEquals(programme.getVersions(), restored.getVersions());
        assertEquals("signed", restored.getPreferredVersion().getTitle());
        assertEquals(programme.getFeatures(), restored.getFeatures());
        assertEquals("https://img.test/l.jpg", restored.getBannerImageUrl());
    }
}
