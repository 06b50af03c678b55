/*
 * One boolean query for whether downloads are enabled.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadEnabledCheck {
    boolean isEnabled();
}
