/*
 * Stores and restores playback resume points through a ResumePointDao. Playback start and stop
 * both save the event's episode id and position with the expiry date given at construction.
 * resolveResumePosition reads the stored point back and passes it through a RewindCalculator
 * before reporting it.
 */
package app.playback.pickup;

import app.playback.PlaybackObserver;
import app.playback.PositionCallback;
import app.playback.RewindCalculator;
import app.playback.resumestore.ResumePointDao;
import app.stats.time.TimeInterval;

import java.util.Date;
import java.util.Objects;

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

@Deprecated
public class PlaybackPickupStore implements PlaybackObserver {

    private ResumePointDao dataSource;
    private Date expiry;

    public PlaybackPickupStore(ResumePointDao dataSource, Date expiryDate) {
        // Both arguments are checked here so that later saves and reads need no null checks.
        Objects.requireNonNull(dataSource, "dataSource must not be null");
        Objects.requireNonNull(expiryDate, "expiry must not be null");

        this.expiry = expiryDate;
        this.dataSource = dataSource;
    }

    @Override
    public void onPlaybackStarted(final PlaybackEvent event) {

        // Starting playback saves a point too, by the same path as stopping.
        onPlaybackStopped(event);
    }

    @Override
    public void onPlaybackStopped(final PlaybackEvent event) {
        dataSource.saveResumePoint(event.getEpisodeId(), event.getPosition(), expiry);
    }

    @Override
    public void resolveResumePosition(String episodeId, TimeInterval totalTimeOfProgramme, PositionCallback positionCallback) {

        // A programme length of zero or less skips the store and resolves to 0.
        if (totalTimeOfProgramme.getInitialMillis() <= 0) {
            positionCallback.onPositionResolved(0L);
            return;
        }

        long resumePointMillis = dataSource.getResumePoint(episodeId);
        TimeInterval resumeTime = TimeInterval.ofMillis(resumePointMillis);

        RewindCalculator rewindCalculator = new RewindCalculator();
        // The stored point and the programme length both go to RewindCalculator, and its adjusted
        // value is what the callback receives.
        long adjustedTimeMillis = rewindCalculator.rewindPosition(
                resumeTime.getInitialMillis(), totalTimeOfProgramme.getInitialMillis());

        positionCallback.onPositionResolved(adjustedTimeMillis);
    }
}
