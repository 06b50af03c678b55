/*
 * Reads developer flags and labels from the private shared-preferences file named by the
 * developer_settings string. Each value is keyed by the string that its flag resource id resolves
 * to. A missing flag reads as false and a missing label as null. The store can also wipe the file
 * and reapply the defaults from the developer settings XML.
 */
package uk.co.quarator.iplayer.kids.settings.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.downloads.events.FeatureFlags;
import uk.co.quarator.iplayer.kids.R;

public class DeveloperSettingsStore implements FeatureFlags {
    private Context context;
    private final String settingsName;
    private SharedPreferences preferences;

    public DeveloperSettingsStore(Context context) {
        this.context = context;
        settingsName = context.getString(R.string.developer_settings);
        preferences = context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new store on each call, so every check reopens the preferences through the context.
     */
    public static boolean isFlagSet(Context context, int flagId) {
        DeveloperSettingsStore flagChecker = new DeveloperSettingsStore(context);
        return flagChecker.isSupported(flagId);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isSupported(int flagId) {
        return preferences.getBoolean(context.getString(flagId),false);
    }

    @Override
    public String getLabel(int flagId){
        return preferences.getString(context.getString(flagId), null);
    }

    public void clearSettings(){
        preferences.edit().clear().apply();
        // After the clear, reading the XML again with the true argument restores every default
        // value.
        PreferenceManager.setDefaultValues(context, settingsName, Context.MODE_PRIVATE, R.xml.developer_settings ,true);
    }

    public void resetDefaults(){
        // Without a clear, existing values are kept, so only keys missing from the file receive
        // their XML defaults.
        PreferenceManager.setDefaultValues(context, settingsName, Context.MODE_PRIVATE, R.xml.developer_settings, true);
    }
}
