/*
 * Builds the configuration service factory together with its supporting pieces. These are a media
 * stats component backed by a file store with a stats permission and capture expiration, a counter
 * client with its own file store, a config service client and a single-thread executor. Each call
 * creates new instances of all of them, including a new executor.
 */
package uk.co.quarator.smpan;

import android.content.Context;

import java.util.concurrent.Executors;

import uk.co.quarator.smpan.config.ConfigServiceClient;
import uk.co.quarator.smpan.counter.CounterClient;
import uk.co.quarator.smpan.stats.CaptureExpiration;
import uk.co.quarator.smpan.stats.MediaStats;
import uk.co.quarator.smpan.stats.MediaStatsStore;
import uk.co.quarator.smpan.stats.StatsPermission;
import uk.co.quarator.smpan.storage.FileKeyValueStore;

class PlayerFactory {
    static ConfigServiceFactory2 create(Context context) {
        FileKeyValueStore mediaStatsStore3 = new FileKeyValueStore(context);
        MediaStatsStore mediaStatsStore2 = new MediaStatsStore(context, mediaStatsStore3);
        CaptureExpiration captureExpiration = new CaptureExpiration();
        StatsPermission statsPermission = new StatsPermission();
        MediaStats mediaStats = new MediaStats(context, mediaStatsStore2, statsPermission, captureExpiration, 300);
        // A second FileKeyValueStore, separate from the one behind the stats store.
        FileKeyValueStore globalCounter = new FileKeyValueStore(context);
        CounterClient CounterClient = new CounterClient(context, globalCounter);
        ConfigServiceClient configServiceClient = new ConfigServiceClient();
        return new ConfigServiceFactory(context, CounterClient, Executors.newSingleThreadExecutor(), mediaStats, configServiceClient, "https://config.example/i/mobileplatform");
    }
}
