/*
 * Builds schedule URLs from the IblConfig's schedule template, filling channel id, year and month
 * in that order and then appending the config's suffix.
 */
package app.feed.url;

import app.tracking.model.IblConfig;

public class ScheduleUrlBuilder {

    private final String urlTemplate;
    private final IblConfig source;

    public ScheduleUrlBuilder(IblConfig source) {
        this.source = source;
        this.urlTemplate = this.source.getScheduleUrlTemplate();
    }

    public String buildUrl(String channelId, int year, int month) {
        // The template is read once in the constructor, while getSuffix is read again on each
        // call.
        return String.format(urlTemplate, channelId, year, month)
                + this.source.getSuffix();
    }
}
