/*
 * Hard-coded integer constants named for the notification, play and pause icons.
 */
package uk.co.quarator.iplayer.downloads;

public final class DownloadDrawableIds {

    // Icons
    public static final int notificationIcon = 2131231306;
    public static final int playIcon = 2131231400;
    public static final int pauseIcon = 2131231401;

}
