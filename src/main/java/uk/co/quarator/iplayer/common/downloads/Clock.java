/*
 * Abstracts the current time. DownloadDateFormatter measures its targets against now().
 */
package uk.co.quarator.iplayer.common.downloads;

import java.util.Calendar;

public interface Clock {

    Calendar now();

}
