/*
 * Turns a download's expiry into a relative label taken from DownloadsStrings, using UK-locale
 * time patterns. It works out the fractional number of days from the clock's now to the target.
 * The ranges are checked from largest to smallest: over 365 days, over 30, over 5, at least 2,
 * over 1, then under a day. Within the last of these, the calendar day and the hour choose between
 * three strings.
 */
package uk.co.quarator.iplayer.common.downloads;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DownloadDateFormatter implements RelativeDateFormatter {

    private final DownloadsStrings strings;
    /**
     * Milliseconds in 24 hours, held as a float so the division keeps fractional days.
     */
    private static float millisPerDay = 24 * 60 * 60 * 1000f;

    public DownloadDateFormatter(DownloadsStrings strings) {
        this.strings = strings;
    }

    @Override
    public String format2(Calendar target, Clock clock){
        if(target != null) {
            Calendar now = clock.now();
            long millisecondsUntil = target.getTimeInMillis() - now.getTimeInMillis();

            // Any target already in the past gets the expired string before any range is checked.
            if(target.before(now)) {
                return strings.getExpired();
            }

            // Fractional days ahead. For example, 36 hours gives 1.5.
            float daysNoFraction = millisecondsUntil / (millisPerDay);
            if (daysNoFraction > 365) {
                return strings.getDefaultDate();
            } else if (daysNoFraction > 30) {
                // The cast applies before the division, so 75.4 days gives 75 / 30 = 2. The count
                // also selects the plural form.
                int monthsToExpiry = (int) daysNoFraction / 30;
                return String.format(strings.getMonthsAgo(monthsToExpiry), String.valueOf(Math.max(0, monthsToExpiry)));
            } else if (daysNoFraction > 5) {
                return String.format(strings.getDaysAgo(), String.valueOf(Math.max(0, (int) daysNoFraction)));
            } else if (daysNoFraction >= 2) {
                // Builds the pattern "EEE h:mma", a short weekday name followed by a 12-hour time.
                String timing = String.format("EEE %s", "h:mma");
                return String.format(strings.getDayFormat(), formatDate(timing, target.getTime()));
            } else if (daysNoFraction > 1) {
                return String.format(strings.getYesterdayAt(), formatDate("h:mma", target.getTime()));
            } else if(daysNoFraction > 0) {
                // Less than a day ahead but on a later calendar day still uses this string. For
                // example, now 23:00 and target 01:00 the next day. The year test covers a target
                // on 1 January seen from 31 December, where the day of year is smaller.
                if(target.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR) ||
                        target.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
                    return String.format(strings.getYesterdayAt(), formatDate("h:mma", target.getTime()));
                }
                // On the same calendar day, a target before 18:00 gets the today string and 18:00
                // or later gets the tonight string.
                if(target.get(Calendar.HOUR_OF_DAY) < 18) {
                    return String.format(strings.getTodayAt(), formatDate("h:mma", target.getTime()));
                }
                if(target.get(Calendar.HOUR_OF_DAY) >= 18) {
                    return String.format(strings.getTonightAt(), formatDate("h:mma", target.getTime()));
                }
            }
        }
        // Reached for a null target, and also when the target equals now exactly, because 0 days
        // matches no branch.
        return strings.getDefaultDate();
    }

    private static String formatDate(String pattern, Date value) {
        // Locale is fixed to UK, so weekday names and the am/pm marker do not follow the device
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.UK);
        return simpleDateFormat.format(value);
    }

}
