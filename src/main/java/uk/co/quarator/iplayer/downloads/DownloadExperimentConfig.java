/*
 * Immutable pair of thresholds that Gson can fill from the JSON keys startedThreshold and
 * watchedThreshold. Two instances are equal when both values match.
 */
package uk.co.quarator.iplayer.downloads;

import com.google.gson.annotations.SerializedName;

public final class DownloadExperimentConfig {

    public DownloadExperimentConfig(long startedThreshold, long watchedThreshold) {
        this.startedThreshold = startedThreshold;
        this.watchedThreshold = watchedThreshold;
    }

    public final long getStartedThreshold() {
        return startedThreshold;
    }

    @SerializedName("startedThreshold")
    private final long startedThreshold;

    public final long getWatchedThreshold() {
        return watchedThreshold;
    }

    @SerializedName("watchedThreshold")
    private final long watchedThreshold;

    /**
     * Equal exactly when both thresholds match; the instanceof test also makes null unequal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DownloadExperimentConfig)) return false;
        DownloadExperimentConfig downloadExperiment = (DownloadExperimentConfig) other;
        if (startedThreshold != downloadExperiment.startedThreshold) return false;
        if (watchedThreshold != downloadExperiment.watchedThreshold) return false;
        return true;
    }

    public int hashCode() {
        // Multiplying by 31 keeps swapped pairs apart: (1, 2) gives 33 while (2, 1) gives 63. The
        // hash uses the same two fields as equals.
        return Long.hashCode(startedThreshold) * 31 + Long.hashCode(watchedThreshold);
    }

    /**
     * The label and the AsMilli suffixes in this text differ from the class and field names, so
     * search output for these strings.
     */
    public String toString() {
        return "DownloadExperimentation(startedThresholdAsMilli=" + startedThreshold + ", watchedThresholdAsMilli=" + watchedThreshold + ")";
    }

}
