/*
 * Playback observer that ignores start and stop events and resolves every resume position to zero,
 * so playback begins at the start; the shared NO_OP instance can be passed wherever an observer is
 * required but nothing should be tracked.
 */
package app.playback;

import app.stats.time.TimeInterval;

import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

public class NoOpPlaybackListener implements PlaybackObserver {

    public static final NoOpPlaybackListener NO_OP = new NoOpPlaybackListener();

    @Override
    public void resolveResumePosition(String episodeId, TimeInterval durationMs, PositionCallback callback) {
        // Answers synchronously, before returning, with zero whatever the episode or duration.
        callback.onPositionResolved(0);
    }

    @Override
    public void onPlaybackStarted(PlaybackEvent event) {
        // no-op
    }

    @Override
    public void onPlaybackStopped(PlaybackEvent event) {
        // no-op
    }
}
