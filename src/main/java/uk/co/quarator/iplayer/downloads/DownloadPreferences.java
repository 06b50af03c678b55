/*
 * Read access to download settings, where only the cellular flag is writable. Also holds a
 * change-listener interface and a singleton holder exposed as HOLDER.
 */
package uk.co.quarator.iplayer.downloads;

public interface DownloadPreferences {
	PreferencesHolder HOLDER = PreferencesHolder.INSTANCE;
	boolean isBackgroundAllowed();
	boolean isCellularAllowed();
	void setCellularAllowed(final boolean isAllowed);
	boolean isAutoDownloadEnabled();

	interface PreferenceListener {
		void onPreferencesChanged();
	}

	final class PreferencesHolder {
		static final PreferencesHolder INSTANCE = new PreferencesHolder();
		private PreferencesHolder() {
		}
	}
}
