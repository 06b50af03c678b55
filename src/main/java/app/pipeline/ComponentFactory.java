/*
 * Assembles trackers so each gets its own new Stopwatch; a media tracker also gets its own
 * ConfigFetcher and ConfigCache.
 */
package app.pipeline;

import app.core.Media;
import app.core.SimpleTracker;
import app.core.Stopwatch;
import app.core.analytics.Chronometer;
import app.core.api.MediaListener;
import app.core.api.SimpleListener;
import app.core.media.ConfigCache;
import app.core.media.MediaTracker;
import app.config.fetch.ConfigFetcher;

/**
 * Builds media and simple trackers from their individual parts.
 */
public class ComponentFactory  {

    public MediaTracker createMediaTracker(Chronometer chronometer, Media media, String apiKey, MediaListener listener, boolean enabled, boolean autoFetchConfig) {
        ConfigFetcher configFetcher = new ConfigFetcher();
        ConfigCache configCache = new ConfigCache(configFetcher);
        // With autoFetchConfig off the cache starts empty; when on, it is seeded from the API key,
        // media and enabled flag before the tracker is built, and the same flag is passed to the
        // tracker.
        if (autoFetchConfig) {
            configCache.setConfig(ConfigCache.createConfig(apiKey, media, enabled));
        }
        MediaTracker mediaTracker = new MediaTracker(chronometer, new Stopwatch(), media, listener, autoFetchConfig, configCache);
        return mediaTracker;
    }


    public SimpleTracker createSimpleTracker(Chronometer chronometer, Media media, SimpleListener listener) {
        return new SimpleTracker(chronometer, new Stopwatch(), media, listener);
    }

}
