package app.core;

import app.core.analytics.Chronometer;
import app.core.api.SimpleListener;

/**
 * Tracks one piece of media without config: the player's clock, its own stopwatch, the media and
 * its listener.
 */
public class SimpleTracker {

    private final Chronometer chronometer;
    private final Stopwatch stopwatch;
    private final Media media;
    private final SimpleListener listener;

    public SimpleTracker(Chronometer chronometer, Stopwatch stopwatch, Media media, SimpleListener listener) {
        this.chronometer = chronometer;
        this.stopwatch = stopwatch;
        this.media = media;
        this.listener = listener;
    }
}
