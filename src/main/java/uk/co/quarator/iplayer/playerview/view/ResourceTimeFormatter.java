/*
 * Fills the app's string and plural resources with a title or a count, giving one piece of wording
 * per call. Joining the pieces into a longer phrase is left to the caller.
 */
package uk.co.quarator.iplayer.playerview.view;

import android.content.res.Resources;

import uk.co.quarator.iplayer.playerview.R;

/**
 * Spoken wording of playback times from the app's resources, e.g. "2 minutes 5 seconds of 10
 * minutes".
 */
public final class ResourceTimeFormatter implements PlayerStrings {

    private final Resources resources;

    public ResourceTimeFormatter(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String formatTitle(String title, String channel) {
        // Title and channel fill the first and second format arguments of the title string, in
        // that order.
        return resources.getString(R.string.player_time_title, title, channel);
    }

    @Override
    public String getStringForSeconds(int seconds) {
        // The count is passed twice: first to pick the locale's plural form, then as the format
        // argument. So 1 and 5 can pick different forms, and each form shows its own number.
        return resources.getQuantityString(R.plurals.player_seconds, seconds, seconds);
    }

    @Override
    public String getStringForMinutes(int min) {
        return resources.getQuantityString(R.plurals.player_minutes, min, min);
    }

    @Override
    public String getStringForHours(int h) {
        return resources.getQuantityString(R.plurals.player_hours, h, h);
    }
}
