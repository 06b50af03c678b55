/*
 * Reads the localized strings that DownloadDateFormatter needs from the context, one getter per
 * label. Each string is looked up again on every call.
 */
package uk.co.quarator.iplayer.common.downloads;

import android.content.Context;

import app.resources.StringResources;
import app.resources.StyleIds;

public class DownloadsStrings {
    private final Context context;

    public DownloadsStrings(Context context) {
        this.context = context;
    }

    /**
     * DownloadDateFormatter uses this as a format string with one argument, the weekday and time.
     */
    public String getDayFormat() {
        return context.getString(StringResources.dayFormat);
    }

    /**
     * DownloadDateFormatter formats this with one argument, the whole number of days.
     */
    public String getDaysAgo() {
        return context.getString(StringResources.daysAgo);
    }

    public String getExpired(){
        return context.getString(StringResources.expired);
    }

    public String getTodayAt(){
        return context.getString(StringResources.todayAt);
    }

    public String getYesterdayAt(){
        return context.getString(StringResources.yesterdayAt);
    }

    public String getTonightAt(){
        return context.getString(StringResources.tonightAt);
    }

    public String getMonthsAgo(int monthCount) {
        // The count only selects the plural form. The caller still formats the number into the
        // returned string.
        return context.getResources().getQuantityString(StyleIds.styleId, monthCount);
    }

    public String getDefaultDate() {
        return context.getString(StringResources.defaultDate);
    }
}
