/*
 * Builds a RemoteConfig for a stats server and marketing token, giving each call its own
 * ConfigFetcher.
 */
package app.pipeline;

import app.config.fetch.ConfigFetcher;
import app.config.store.RemoteConfig;

public class TrackerFactory {

    public static RemoteConfig createStatsConfig(String statsServer, String marketingToken) {
        ConfigFetcher fetcher = new ConfigFetcher();
        return new RemoteConfig(fetcher, statsServer, marketingToken);
    }

}
