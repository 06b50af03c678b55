package uk.co.quarator.iplayer.common.util;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * The number of seconds from now in UK time until {@code date}. If it is past or too far ahead,
     * 2 years as a number of seconds when its year is more than 1 year ahead, else -1. Returns -1 if
     * {@code date} is null.
     */
    public static long secondsFromNow(Calendar date) {
        if (date == null) {
            return -1;
        }

        Calendar now = Calendar.getInstance(Locale.UK);
        // The time zone does not change getTimeInMillis, which is zone-independent; it only
        // affects the YEAR field read below.
        now.setTimeZone(TimeZone.getTimeZone("GMT"));

        long estimatedIabTime = date.getTimeInMillis();
        long currentUtcTime = now.getTimeInMillis();

        if (estimatedIabTime >= currentUtcTime
                && (date.get(Calendar.YEAR) - now.get(Calendar.YEAR)) <= 1) {

            // Integer division truncates toward zero, so a date 500 ms in the past gives 0, not
            // -1.
            return (estimatedIabTime - currentUtcTime) / 1000;

        } else {

            // Reached for times in the past or more than 1 year ahead.
            if ((date.get(Calendar.YEAR) - now.get(Calendar.YEAR)) > 1) {
                // Greater than 1 year from now. 2 years will do.
                return 63072000L;

            } else {
                // Has already been
                return -1;
            }
        }

    }
}
