/*
 * Persists the serialised profile map as a single string under the default SharedPreferences key
 * "profile_provider". It uses an injected encoder and reader, which must be a matching pair. If
 * the key is absent, reading yields an empty map without calling the reader.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesProfileStore implements ProfileStore {
    private Context context;
    private ProfileMapEncoder encoder;
    private ProfileMapReader decoder;

    public SharedPreferencesProfileStore(Context context, ProfileMapEncoder encoder, ProfileMapReader decoder) {
        this.context = context;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    @SuppressWarnings("WeakerAccess")
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public void write(Map<Long, Profile> profiles) {
        String serialised = encoder.encode(profiles);
        // A null from a failed encryption is not written, so the stored profiles stay as they are.
        if (serialised == null) {
            return;
        }
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("profile_provider", serialised);
        // commit writes synchronously, blocking until stored; its success flag is ignored.
        editor.commit();
    }

    @Override
    public Map<Long, Profile> read() {
        SharedPreferences prefs = getPreferences();
        String json = prefs.getString("profile_provider", null);

        if (json != null) {
            // The reader handles bad or undecryptable content by returning an empty map.
            return decoder.decode(json);
        }

        return new HashMap<>();
    }
}
