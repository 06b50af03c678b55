/*
 * Drives ProfilePickupPlayback and PlaybackPickupStore with pause and start events, switching
 * profiles between writes and reads. It reads the stored position back through the
 * PlaybackObserver callback. Events carry seconds; positions come back in milliseconds.
 */
package uk.co.quarator.iplayer.kids.pickupcache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.playback.PlaybackObserver;
import app.playback.pickup.PlaybackPickupStore;
import app.playback.resumestore.DatabaseManager;
import app.playback.resumestore.ResumePointStore;
import app.stats.time.TimeInterval;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackAction;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

/**
 * Resume points per profile in SQLite: written on stop, read back 10 s earlier, 0 near the start or
 * in the last minute, and gone once expired.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumePointsTest {

    /**
     * Every event and every lookup uses a half-hour duration, so the last minute begins after 1740
     * s.
     */
    private static final TimeInterval HALF_HOUR = TimeInterval.ofSeconds(1800);
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A pause at the given second. The same event is also fed to onPlaybackStarted, and that
     * stores a point too.
     */
    private static PlaybackEvent stoppedAt(String episodeId, int seconds) {
        return new PlaybackEvent(episodeId, "session", PlaybackAction.PAUSE, TimeInterval.ofSeconds(seconds), HALF_HOUR);
    }

    private static long resumeFrom(PlaybackObserver observer, String episodeId) {
        // Stays -1 if the callback has not run when resolveResumePosition returns, which would
        // fail every assertion here.
        long[] position = {-1};
        observer.resolveResumePosition(episodeId, HALF_HOUR, resolved -> position[0] = resolved);
        return position[0];
    }

    @Test
    public void eachProfileResumesTenSecondsBeforeWhereItStopped() {
        ProfilePickupPlayback pickup = new ProfilePickupPlayback(new ExpiringPlaybackFactory(context));
        Profile first = new Profile(1, "Ann", 5, null);
        Profile second = new Profile(2, "Ben", 7, null);

        pickup.setProfile(first);
        pickup.onPlaybackStopped(stoppedAt("p0001001", 300));
        pickup.onPlaybackStarted(stoppedAt("p0001002", 600));
        // 300 s minus 10 s, in milliseconds.
        assertEquals(290_000L, resumeFrom(pickup, "p0001001"));

        pickup.setProfile(second);
        // The point belongs to the first profile, so the second profile finds nothing and gets 0.
        assertEquals(0L, resumeFrom(pickup, "p0001001"));

        pickup.setProfile(first);
        // The point written by the start event survives switching away and back: 600 s minus 10 s.
        assertEquals(590_000L, resumeFrom(pickup, "p0001002"));
    }

    @Test
    public void nearTheStartOrInTheLastMinuteStartsFromTheBeginning() {
        ProfilePickupPlayback pickup = new ProfilePickupPlayback(new ExpiringPlaybackFactory(context));
        pickup.setProfile(new Profile(3, "Cat", 4, null));

        // Each stop replaces the previous point for the same episode.
        pickup.onPlaybackStopped(stoppedAt("p0001001", 30));
        assertEquals(0L, resumeFrom(pickup, "p0001001"));
        pickup.onPlaybackStopped(stoppedAt("p0001001", 31));
        // 31 s is past the start cut-off, so it resumes from 31 minus 10 = 21 s; the stop at 30 s
        // gave 0.
        assertEquals(21_000L, resumeFrom(pickup, "p0001001"));
        pickup.onPlaybackStopped(stoppedAt("p0001001", 1741));
        // 1741 s leaves 59 s of the 1800 s duration, inside the last minute, so playback starts
        // again from 0.
        assertEquals(0L, resumeFrom(pickup, "p0001001"));
    }

    @Test
    public void anExpiredPointIsNotResumedFrom() {
        // Both stores below share this database, so the second one reads the point the first one
        // wrote.
        ResumePointStore store = new ResumePointStore(new DatabaseManager(context, "pickupaprogramme4"));
        // This store is given a time one second before now when it writes the point.
        new PlaybackPickupStore(store, new Date(System.currentTimeMillis() - 1000)).onPlaybackStopped(stoppedAt("p0001001", 300));

        // Read by a store given the current time, the point counts as expired and 0 comes back.
        assertEquals(0L, resumeFrom(new PlaybackPickupStore(store, new Date()), "p0001001"));
    }
}
