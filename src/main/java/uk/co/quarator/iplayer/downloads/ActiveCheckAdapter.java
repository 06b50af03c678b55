/*
 * Implements ActiveCheck by returning DownloadPreferences.isBackgroundAllowed, read afresh on
 * every call.
 */
package uk.co.quarator.iplayer.downloads;

class ActiveCheckAdapter implements ActiveCheck {
	private DownloadPreferences preferences;

	public ActiveCheckAdapter(final DownloadPreferences preferencesArgs) {
		this.preferences = preferencesArgs;
	}

	@Override
	public boolean isActive() {
		return preferences.isBackgroundAllowed();
	}
}
