/*
 * Supplies the DownloadInfo that describes a download.
 */
package uk.co.quarator.iplayer.downloads.details;

public interface DownloadInfoProvider {
    DownloadInfo getDownloadInfo();
}
