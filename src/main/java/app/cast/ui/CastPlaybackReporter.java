/*
 * Turns cast playback callbacks into PlaybackEvent records keyed by the media's image identifier
 * and content id, and stamped with the current time. Pause, playing and stop events go to the stop
 * listener, while position updates go to the start listener as heartbeats. Item-loaded and
 * item-changed callbacks send nothing.
 */
package app.cast.ui;

import app.playback.PlaybackActionResolver;
import app.playback.PlaybackStartListener;
import app.playback.PlaybackStopListener;
import app.stats.time.TimeInterval;

import uk.co.quarator.cast.toolkit.MediaItem;
import uk.co.quarator.cast.toolkit.MediaPositionListener;
import uk.co.quarator.cast.toolkit.PlaybackStateListener;
import uk.co.quarator.iplayer.common.util.TimeProvider;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackAction;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;

public class CastPlaybackReporter implements PlaybackStateListener, MediaPositionListener {

    private final PlaybackStopListener eventSink;
    private final PlaybackStartListener heartbeatSink;

    public CastPlaybackReporter(
            PlaybackStopListener eventSink,
            PlaybackStartListener heartbeatSink) {
        this.eventSink = eventSink;
        this.heartbeatSink = heartbeatSink;
    }

    @Override
    public void onItemLoaded(MediaItem media) {

    }

    @Override
    public void onPaused(MediaItem media, long elapsedMillis) {
        PlaybackEvent event = buildEvent(PlaybackAction.PAUSE,
                TimeInterval.ofMillis(elapsedMillis),
                media.getImageIdentifier(),
                media.getContentIdValue());
        eventSink.onPlaybackStopped(event);
    }

    @Override
    public void onPlaying(MediaItem media, long elapsedMillis) {
        PlaybackEvent event = buildEvent(PlaybackAction.START,
                TimeInterval.ofMillis(elapsedMillis),
                media.getImageIdentifier(),
                media.getContentIdValue());
        eventSink.onPlaybackStopped(event);
    }

    @Override
    public void onItemChanged(MediaItem media) {

    }

    @Override
    public void onItemStopped(MediaItem media, long elapsedMillis) {
        TimeInterval progress = TimeInterval.ofMillis(elapsedMillis);
        // The media reports its duration in whole seconds while progress arrives in milliseconds,
        // so each is wrapped in a TimeInterval from its own unit before they are compared.
        TimeInterval duration = TimeInterval.ofSeconds(media.getDurationSeconds());
        // The action for a stop is chosen from how far playback got against the duration, by the
        // rule inside PlaybackActionResolver. A new resolver is created for each stop.
        PlaybackAction action = new PlaybackActionResolver().resolveAction(progress, duration);
        PlaybackEvent event = buildEvent(action,
                progress,
                media.getImageIdentifier(),
                media.getContentIdValue());
        eventSink.onPlaybackStopped(event);
    }

    @Override
    public void onPositionChanged(MediaItem media, long elapsedMillis) {
        // Position updates are reported as HEARTBEAT actions carrying the elapsed time at that
        // moment.
        PlaybackEvent event = buildEvent(PlaybackAction.HEARTBEAT,
                TimeInterval.ofMillis(elapsedMillis),
                media.getImageIdentifier(),
                media.getContentIdValue());
        heartbeatSink.onPlaybackStarted(event);
    }

    /**
     * pid and cid receive the image identifier and the content id value. The timestamp is taken
     * from TimeProvider.now() when the event is built, not from the player.
     */
    private PlaybackEvent buildEvent(PlaybackAction action, TimeInterval progress, String pid, String cid) {
        return new PlaybackEvent(pid, cid, action, progress, TimeProvider.now());
    }
}
