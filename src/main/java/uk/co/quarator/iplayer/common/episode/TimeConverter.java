package uk.co.quarator.iplayer.common.episode;

public class TimeConverter {
    /**
     * Truncates to whole days and clamps negatives to 0. For example, 172800 gives 2 and 86399
     * gives 0.
     */
    public int toDays(long seconds) {
        return Math.max(0, (int) (seconds / 60f / 60f / 24f));
    }
}
