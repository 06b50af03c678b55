/*
 * Hard-coded integer constants named for the download item and empty layouts.
 */
package uk.co.quarator.iplayer.downloads;

public final class DownloadLayoutIds {

    public static final int downloadItemLayout = 2131362035;
    public static final int downloadEmptyLayout = 2131362036;
}
