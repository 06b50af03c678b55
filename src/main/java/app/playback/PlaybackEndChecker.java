/*
 * Tests whether the time left, duration minus position, is shorter than one minute.
 */
package app.playback;

import app.stats.time.TimeInterval;

public class PlaybackEndChecker {

    public boolean isWithinMinuteOfEnd(TimeInterval position, TimeInterval duration) {
        TimeInterval oneMinute = TimeInterval.ofSeconds(60);
        return duration.minus(position).isShorterThan(oneMinute);
    }
}
