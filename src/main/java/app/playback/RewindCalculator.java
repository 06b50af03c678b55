/*
 * Computes a rewind target: ten seconds back, or zero within the first 30 seconds or the last
 * minute.
 */
package app.playback;

public class RewindCalculator {

    private boolean isWithinLastMinute(long pos, long duration) {
        return pos > duration - 60000;
    }

    private boolean isNearStart(long pos) {
        return pos <= 30000;
    }

    public long rewindPosition(long currentPositionMs, long durationMs) {
        // For a 600000 ms duration: 45000 gives 35000, 20000 gives 0, and 560000 gives 0.
        return !isNearStart(currentPositionMs) && !isWithinLastMinute(currentPositionMs, durationMs) ? currentPositionMs - 10L * 1000L : 0;
    }
}
