/*
 * Turns a date string into a Date for callers that need one.
 */
package uk.co.quarator.iplayer.downloads;

import java.util.Date;

public interface DateParser {
    Date parseDate(String date);
}
