/*
 * Formats a date relative to the current time of the supplied clock.
 */
package uk.co.quarator.iplayer.common.downloads;

import java.util.Calendar;

public interface RelativeDateFormatter{
    String format2(Calendar targetDate, Clock systemClock);
}
