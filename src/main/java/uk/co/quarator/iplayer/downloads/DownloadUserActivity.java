/*
 * Immutable pair of thresholds that Gson can fill from the keys startedThreshold and
 * watchedThreshold, compared and hashed by value. It has the same shape as
 * DownloadExperimentConfig, but instances of the two classes are never equal to each other.
 */
package uk.co.quarator.iplayer.downloads;

import com.google.gson.annotations.SerializedName;

public final class DownloadUserActivity {

    @SerializedName("startedThreshold")
    private final long startedThreshold;

    @SerializedName("watchedThreshold")
    private final long watchedThreshold;

    public DownloadUserActivity(long startedThreshold, long watchedThreshold) {
        this.startedThreshold = startedThreshold;
        this.watchedThreshold = watchedThreshold;
    }

    public final long getStartedThreshold() {
        return startedThreshold;
    }

    public final long getWatchedThreshold() {
        return watchedThreshold;
    }

    /**
     * The instanceof test makes null and other types unequal; otherwise both longs must match.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadUserActivity)) return false;
        DownloadUserActivity downloadUserActivity = (DownloadUserActivity) other;
        if (startedThreshold != downloadUserActivity.startedThreshold) return false;
        if (watchedThreshold != downloadUserActivity.watchedThreshold) return false;
        return true;
    }

    public int hashCode() {
        // Multiplying by 31 separates swapped pairs: (1, 2) hashes to 33 and (2, 1) to 63.
        return Long.hashCode(startedThreshold) * 31 + Long.hashCode(watchedThreshold);
    }

    /**
     * The AsMilli suffixes appear only in this text, not in the field names.
     */
    public String toString() {
        return "DownloadUserActivity(startedThresholdAsMilli=" + startedThreshold + ", watchedThresholdAsMilli=" + watchedThreshold + ")";
    }
}
