package uk.co.quarator.iplayer.downloads;

/**
 * String resources of the download notifications.
 */
public final class DownloadStrings {

    public static final int downloadFailed = R.string.download_failed_message;

}
