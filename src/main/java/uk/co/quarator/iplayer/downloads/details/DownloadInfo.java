/*
 * Immutable holder for a download's title, priority and url, exposed as public final fields.
 */
package uk.co.quarator.iplayer.downloads.details;

public class DownloadInfo {
    public final String title;
    public final int priority;
    public final String url;

    public DownloadInfo(String title, int priority, String url) {
        this.title = title;
        this.priority = priority;
        this.url = url;
    }

}
