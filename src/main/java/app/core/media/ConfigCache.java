package app.core.media;

import java.util.HashMap;

import app.config.fetch.ConfigFetcher;
import app.core.Media;

/**
 * Holds a media tracker's config: set from the API key, the media and the on/off flag, or left empty
 * until its fetcher brings one.
 */
public class ConfigCache {

    private final ConfigFetcher fetcher;
    private HashMap<String, String> config;

    public ConfigCache(ConfigFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public static HashMap<String, String> createConfig(String apiKey, Media media, boolean enabled) {
        HashMap<String, String> config = new HashMap<>();
        config.put("apiKey", apiKey);
        config.put("versionId", media.getVersionId().getValue());
        config.put("enabled", String.valueOf(enabled));
        return config;
    }

    public void setConfig(HashMap<String, String> config) {
        this.config = config;
    }
}
