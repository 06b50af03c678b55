/*
 * Describes one download notification. The private constructor is reached only through four static
 * factories, each presetting the progress, indeterminate, dismiss and cancel flags. Consumers read
 * the result through getters.
 */
package uk.co.quarator.iplayer.downloads;

import android.content.Intent;

public class DownloadNotificationInfo {

	private final String id;
	private final boolean indeterminate;
	private final int progress;
	private String title;
	private final String subtitle;
	private boolean dismissible;
	private boolean cancellable;
	private Intent intent;

	private DownloadNotificationInfo(String id, boolean indeterminate, int progress, String title, String subtitle, boolean dismissible, boolean cancellable, Intent intent) {
		this.id = id;
		this.indeterminate = indeterminate;
		this.progress = progress;
		this.title = title;
		this.subtitle = subtitle;
		this.dismissible = dismissible;
		this.cancellable = cancellable;
		this.intent = intent;
	}

	public static DownloadNotificationInfo forTitle(String idArg, String titleArg, Intent intentArg) {

		// Finished-style entry: determinate at 100, dismissible, not cancellable, no subtitle.
		return new DownloadNotificationInfo(idArg, false, 100, titleArg, null, true, false, intentArg);

	}

	public static DownloadNotificationInfo forProgress(String idArg, int progressArg, String titleArg, Intent intentArg) {

		// In-progress entry: flagged indeterminate yet still carrying progressArg; cancellable but
		// not dismissible.
		return new DownloadNotificationInfo(idArg, true, progressArg, titleArg, null, false, true, intentArg);
	}

	public static DownloadNotificationInfo forToggles(String idArg, String titleArg, boolean dismissibleArg, boolean cancellableArg, Intent intentArg) {

		// The caller picks both flags; progress is 0 and the entry is determinate.
		return new DownloadNotificationInfo(idArg, false, 0, titleArg, null, dismissibleArg, cancellableArg, intentArg);
	}

	public static DownloadNotificationInfo forSubtitle(final String idArg, String titleArg, String subTitle, Intent intentArg) {

		// The only factory that sets a subtitle; dismissible, not cancellable, progress 0.
		return new DownloadNotificationInfo(idArg, false, 0, titleArg, subTitle, true, false, intentArg);
	}

	public boolean isDismissible() {
		return dismissible;
	}

	public Intent getIntent() {
		return intent;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCancellable() {
		return cancellable;
	}


	public int getProgress() {
		return progress;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returns the subtitle, which is null unless the entry was built by forSubtitle.
	 */
	public String getText() {
		return subtitle;
	}

	public boolean isIndeterminate() {
		return indeterminate;
	}
}
