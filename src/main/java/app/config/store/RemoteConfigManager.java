/*
 * Builds and holds a process-wide pair of remote configs, one mapping producers to numeric IDs and
 * one mapping producers to masterbrands, and answers lookups against them. init must run before
 * getInstance, which throws otherwise, and each init replaces the instance. Refreshes are
 * asynchronous: refreshAll and startPeriodicRefresh only start fetches. Until a response has
 * parsed, the lookup methods throw and the has-data checks return false.
 */
package app.config.store;

import app.pipeline.TrackerFactory;

import app.core.util.StringUtils;
import app.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {

    private static RemoteConfigManager instance = null;
    /**
     * One thread runs every periodic refresh, so scheduled runs do not overlap.
     */
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private RemoteConfig producerConfig;
    private RemoteConfig masterbrandConfig;
    /**
     * Holds the producer config, then the masterbrand config; refreshAll walks it in that order.
     */
    private List<RemoteConfig> configs;

    /**
     * Each of the three settings falls back to its default when missing or empty. An empty map
     * therefore gives the default host with producers.json and masterbrands.json.
     */
    private RemoteConfigManager(HashMap<String, String> configMap) {
        this.configs = new ArrayList();

        String baseUrl = configMap.get("remote_config_url");

        if(StringUtils.isNullOrEmpty(baseUrl)) {
            baseUrl = "https://config-host.example/analytics-remote-config/";
        }

        String producerFileName = configMap.get("producer_config_filename");

        if(StringUtils.isNullOrEmpty(producerFileName)) {
            producerFileName = "producers.json";
        }

        String masterbrandFileName = configMap.get("masterbrand_config_filename");

        if(StringUtils.isNullOrEmpty(masterbrandFileName)) {
            masterbrandFileName = "masterbrands.json";
        }

        try {
            this.producerConfig = TrackerFactory.createStatsConfig(baseUrl, producerFileName);
            this.masterbrandConfig = TrackerFactory.createStatsConfig(baseUrl, masterbrandFileName);

            this.configs.add(this.producerConfig);
            this.configs.add(this.masterbrandConfig);
        } catch (RuntimeException e) {
            throw(e);
        }
    }

    public static RemoteConfigManager getInstance() {
        if(instance == null) {
            throw new RuntimeException("RemoteConfigManager not initialised.");
        }

        return instance;
    }

    /**
     * Calling this again discards the previous instance. Periodic tasks it started keep running
     * and refresh whichever instance is current.
     */
    public static void init(HashMap<String, String> configMap) {
        instance = new RemoteConfigManager(configMap);
    }

    /**
     * Starts one asynchronous fetch per config and returns before any response arrives.
     */
    public void refreshAll() {
        try {
            for (RemoteConfig config : configs) {
                config.refresh();
            }
        } catch (RuntimeException e) {
            throw(e);
        }
    }


    /**
     * Lookup uses the upper-cased name, so "abc" and "Abc" both read key "ABC". A stored "42"
     * returns 42, a non-numeric value throws with the producer name, and a null or empty producer
     * is reported as not found.
     */
    public Integer getProducerId(String producer) {
        String producerUpper = "";

        if(producer != null) {
            producerUpper = producer.toUpperCase();
        }

        // Missing data is checked before a missing key, so an unfetched config gives the fetch
        // message rather than not found.
        if(producerConfig == null || producerConfig.isEmpty()) {
            throw new RuntimeException("No producer data found. Please fetch remote config.");
        } else if (producerUpper.isEmpty() || !producerConfig.getConfig().containsKey(producerUpper)) {
            throw new RuntimeException("Producer not found in remote config.");
        }

        try {
            return Integer.parseInt(producerConfig.getConfig().get(producerUpper));
        } catch (RuntimeException e) {
            throw new RuntimeException("Error occurred while trying to parse producer ID for " + producer);
        }
    }

    /**
     * Uses the same upper-cased lookup as getProducerId but returns the stored string without
     * parsing.
     */
    public String getMasterbrand(String producer) {
        String producerUpper = "";

        if(producer != null) {
            producerUpper = producer.toUpperCase();
        }

        if(masterbrandConfig == null || masterbrandConfig.isEmpty()) {
            throw new RuntimeException("No masterbrand data found. Please fetch remote config.");
        } else if (producerUpper.isEmpty() || !masterbrandConfig.getConfig().containsKey(producerUpper)) {
            throw new RuntimeException("Masterbrand not found in remote config.");
        }

        return masterbrandConfig.getConfig().get(producerUpper);
    }

    /**
     * Lets callers check for data before getMasterbrand, which throws when it is absent.
     */
    public boolean hasMasterbrandData() {
        if(masterbrandConfig == null || masterbrandConfig.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Lets callers check for data before getProducerId, which throws when it is absent.
     */
    public boolean hasProducerData() {
        if(producerConfig == null || producerConfig.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * With zero initial delay the first refresh runs at once, then one every refreshInterval
     * milliseconds, which must be positive. Each call adds another schedule on the same thread.
     */
    public void startPeriodicRefresh(Integer refreshInterval) {
        scheduler.scheduleAtFixedRate
        (new Runnable() {
            public void run() {
                // Catching keeps the schedule alive, since an exception would stop all later runs
                // of scheduleAtFixedRate. getInstance is used instead of this, so the most
                // recently initialised instance is the one refreshed.
                try {
                    RemoteConfigManager instance = RemoteConfigManager.getInstance();
                    instance.refreshAll();
                } catch (RuntimeException e) {
                    Logger.logError(e, true);
                }
            }
        }, 0, refreshInterval, TimeUnit.MILLISECONDS);
    }
}
