/*
 * Rate-limits per download id. shouldAllow passes an id the first time, then only when more than
 * the minimum interval has passed since its last allowed call, timed by the injected Clock.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.downloadmanager.DownloadEntity;

/**
 * Allows each download item at most once per minimum interval
 */

class DownloadThrottler {

    private final Clock clock;
    private final long minIntervalMillis;
    /**
     * Maps each id to the time of its last allowed call; this code never removes entries.
     */
    private final Map<String, Long> lastTimes = new HashMap<>();

    public DownloadThrottler(final long minIntervalMillisArg, Clock clockArg) {
        this.minIntervalMillis = minIntervalMillisArg;
        this.clock = clockArg;
    }

    private long getLastTime(final DownloadEntity item) {
        String pid = item.getId();
        return lastTimes.containsKey(pid) ? lastTimes.get(pid) : -1;
    }

    private void recordTime(final DownloadEntity item, final long currentTime) {
        lastTimes.put(item.getId(), currentTime);
    }

    public boolean shouldAllow(final DownloadEntity item) {
        long lastTime = getLastTime(item);
        long currentTime = clock.currentTimeMillis();
        // The comparison is strict: with a 1000 ms interval after a pass at 0, a call at 1000 is
        // refused and one at 1001 passes. Refused calls leave the stored time unchanged.
        boolean isAllowed = lastTime == -1 || currentTime - lastTime > minIntervalMillis;
        if (isAllowed) {
            recordTime(item, currentTime);
        }
        return isAllowed;
    }
}
