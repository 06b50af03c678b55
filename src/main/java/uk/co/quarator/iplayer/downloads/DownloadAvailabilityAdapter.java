/*
 * Adapts the download manager's DownloadAvailability check: it reports available exactly when
 * DownloadsPreferenceListener.getCanDownload is true, asked on each call.
 */
package uk.co.quarator.iplayer.downloads;

class DownloadAvailabilityAdapter implements uk.co.quarator.downloadmanager.DownloadAvailability {
	private DownloadsPreferenceListener preferenceListener;

	public DownloadAvailabilityAdapter(final DownloadsPreferenceListener preferenceListenerArg) {
		this.preferenceListener = preferenceListenerArg;
	}

	@Override
	public boolean isAvailable() {
		return preferenceListener.getCanDownload();
	}
}
