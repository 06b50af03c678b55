/*
 * Converts seconds to whole days, rounding down and clamping to the range 0 to Integer.MAX_VALUE;
 * for example 90000 seconds gives 1.
 */
package uk.co.quarator.iplayer.common.episode;

public class TimeConverter {
    public int toDays(long seconds) {
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, seconds / (60L * 60L * 24L)));
    }
}
