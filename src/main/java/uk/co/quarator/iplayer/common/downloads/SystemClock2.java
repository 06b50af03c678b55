/*
 * A Clock that returns a new Calendar per call, holding the current time in the default time zone
 * and locale.
 */
package uk.co.quarator.iplayer.common.downloads;

import java.util.Calendar;

public class SystemClock2 implements Clock {
    @Override
    public Calendar now() {
        return Calendar.getInstance();
    }
}
