/*
 * Remembers the last selected downloads tab in the default shared preferences. It returns that tab
 * as the initial one and saves each new selection.
 */
package uk.co.quarator.iplayer.common.downloads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import uk.co.quarator.iplayer.common.ui.tabs.TabSelectionListener;

public class DownloadsTabPreferences implements TabSelectionListener {

    private final Context context;

    public DownloadsTabPreferences(Context context) {
        this.context = context;
    }

    @Override
    public int getInitialTab() {
        // When nothing has been stored yet, the initial tab is index 1.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("downloads_tab_index", 1);
    }

    @Override
    public void onTabSelected(int position) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("downloads_tab_index", position);
        // apply writes in the background, so saving a selection does not block the caller.
        editor.apply();
    }
}
