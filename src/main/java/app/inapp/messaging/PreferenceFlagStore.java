/*
 * Keeps one boolean flag per MediaItem in the default SharedPreferences, keyed by the item's id.
 * An id that was never set reads as false.
 */
package app.inapp.messaging;

import android.content.Context;
import android.preference.PreferenceManager;

import uk.co.quarator.iplayer.common.model.MediaItem;

public class PreferenceFlagStore implements FlagReader {

    private Context context;

    public PreferenceFlagStore(Context context) {
        this.context = context;
    }

    @Override
    public boolean isFlagSet(MediaItem item) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(item.getId(), false);
    }

    public void setFlag(MediaItem item) {
        // commit writes synchronously, so a following isFlagSet for the same id sees true.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(item.getId(), true).commit();
    }
}
