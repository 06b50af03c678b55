/*
 * Returns the current wall-clock time, in epoch milliseconds, wrapped as a TimeInterval.
 */
package uk.co.quarator.iplayer.common.util;

import app.stats.time.TimeInterval;

import java.util.Date;

public class TimeProvider {

    public static TimeInterval now() {
        Date date = new Date();
        return TimeInterval.ofMillis(date.getTime());
    }

}
