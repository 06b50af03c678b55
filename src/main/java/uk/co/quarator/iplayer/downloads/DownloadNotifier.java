/*
 * Starts DownloadsNotificationService in the foreground with an intent that carries the given
 * status and the notification id fixed at construction. A new intent is built on each call.
 */
package uk.co.quarator.iplayer.downloads;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class DownloadNotifier {
	private Context context;
	private int notificationId;

	public DownloadNotifier(final Context contextArg, final int notificationIdArg) {
		this.context = contextArg;
		this.notificationId = notificationIdArg;
	}

	public void showNotification(final int statusArg) {
		Intent intent = DownloadsNotificationService.Companion.createIntent(context, statusArg, notificationId);
		// Android requires a service started this way to call startForeground soon afterwards.
		ContextCompat.startForegroundService(context, intent);
	}
}
