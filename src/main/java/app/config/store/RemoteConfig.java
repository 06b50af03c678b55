/*
 * Holds one remote JSON config file as a string map and keeps it current through a ConfigFetcher.
 * The constructor makes itself the fetcher's listener and enables ETag caching. refresh requests
 * baseUrl plus fileName, and the answer arrives later through onResponse or onError. A non-empty
 * body that parses replaces the map, while errors and parse failures are only logged and leave the
 * previous map in place.
 */
package app.config.store;

import app.config.fetch.ConfigFetcher;

import app.config.listener.RemoteConfigListener;
import app.config.util.JsonParser;
import app.core.util.Logger;
import app.core.util.StringUtils;

import java.util.HashMap;

public class RemoteConfig implements RemoteConfigListener {

    private ConfigFetcher fetcher;
    private HashMap<String, String> config;
    private String baseUrl;
    private String fileName;

    /**
     * Replaces any listener already set on the fetcher, so that fetcher reports only to this
     * config from then on.
     */
    public RemoteConfig(ConfigFetcher fetcher, String baseUrl, String fileName) {
        this.fetcher = fetcher;
        this.fetcher.setListener(this);
        this.fetcher.setUseCache(true);

        this.baseUrl = baseUrl;
        this.fileName = fileName;
    }

    private void parseConfig(String response) {
        // A null or empty result, such as a failed read leaves, keeps the current map.
        if(!StringUtils.isNullOrEmpty(response)) {
            try {
                config = JsonParser.parseToMap(response);
            } catch (Exception e) {
                Logger.logError(new RuntimeException("Unable to parse remote config: ".concat(e.getMessage())), false);
            }
        }
    }

    @Override
    public void onResponse(String result) {
        parseConfig(result);
    }

    @Override
    public void onError(String error) {
        String errorPrefix = "Failed to fetch remote config from " + baseUrl + fileName;

        // "timeout" is the sentinel ConfigFetcher sends for a socket timeout; any other value is a
        // status code as text.
        if(error.equals("timeout")) {
            Logger.logError(new RuntimeException(errorPrefix + " request timed out"), false);
        } else {
            Logger.logError(new RuntimeException(errorPrefix + " with status code: " + error), false);
        }
    }

    public void refresh() {
        // The URL is plain concatenation, so baseUrl needs its trailing slash, e.g.
        // ".../analytics-remote-config/" plus "producers.json".
        fetcher.fetch(baseUrl + fileName);
    }

    /**
     * Returns the live map, which is null until a response has parsed.
     */
    public HashMap<String, String> getConfig() {
        return config;
    }

    public boolean isEmpty() {
        return config == null || config.isEmpty();
    }
}
