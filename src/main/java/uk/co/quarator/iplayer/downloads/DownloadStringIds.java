/*
 * Hard-coded integer constant named for the download error message.
 */
package uk.co.quarator.iplayer.downloads;

public final class DownloadStringIds {

    public static final int errorMessageId = 2131952253;

}
