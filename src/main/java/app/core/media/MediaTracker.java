package app.core.media;

import app.core.Media;
import app.core.Stopwatch;
import app.core.analytics.Chronometer;
import app.core.api.MediaListener;

/**
 * Tracks one piece of media: the player's clock, its own stopwatch, the media, its listener and
 * its config (fetched automatically or not).
 */
public class MediaTracker {

    private final Chronometer chronometer;
    private final Stopwatch stopwatch;
    private final Media media;
    private final MediaListener listener;
    private final boolean autoFetchConfig;
    private final ConfigCache configCache;

    public MediaTracker(Chronometer chronometer, Stopwatch stopwatch, Media media, MediaListener listener, boolean autoFetchConfig, ConfigCache configCache) {
        this.chronometer = chronometer;
        this.stopwatch = stopwatch;
        this.media = media;
        this.listener = listener;
        this.autoFetchConfig = autoFetchConfig;
        this.configCache = configCache;
    }
}
