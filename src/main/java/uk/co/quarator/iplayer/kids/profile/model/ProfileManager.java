/*
 * Holds the profile collection and the current selection. The map is read lazily from the
 * ProfileStore into a static cache shared by every instance and mutated in place; the whole map is
 * written back after each save or delete. The current profile id is also static: it is saved to
 * default SharedPreferences and restored on first query. Listeners are told about selection
 * changes synchronously.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import uk.co.quarator.iplayer.kids.pickupcache.PickupCacheKeys;

public class ProfileManager {

    /**
     * Static, so every manager shares one cache, and it is not reread once loaded.
     */
    private static Map<Long, Profile> profilesCache;
    private static long currentProfileId;

    private final CopyOnWriteArrayList<ProfileListener> listeners = new CopyOnWriteArrayList<>();

    private Context context;

    private ProfileStore store;
    private TimeProvider idGenerator;

    public ProfileManager(Context context, ProfileStore store, TimeProvider idGenerator) {
        this.context = context;
        this.store = store;
        this.idGenerator = idGenerator;
    }

    public void addListener(ProfileListener listener) {
        listeners.add(listener);
    }

    public void saveProfile(Profile profile) {
        long profileId = profile.getId();

        // An id of 0 marks a new profile, and its id becomes the current time in milliseconds. Two
        // profiles saved within the same millisecond get the same id, and the second replaces the
        // first.
        if (profileId == 0) {
            profileId = idGenerator.now();
            profile.setId(profileId);
        }

        getProfiles().put(profileId, profile);
        // Writes the static cache directly; getProfiles has just ensured it is loaded.
        store.write(profilesCache);
    }

    public void deleteProfile(Profile profile) {
        // Removes the profile's separate database, named by PickupCacheKeys, before dropping it
        // from the map.
        String profileDBName = new PickupCacheKeys().cacheKey(profile);
        context.deleteDatabase(profileDBName);
        getProfiles().remove(profile.getId());
        store.write(profilesCache);
    }

    public Profile getCurrentProfile() {
        // 0 means not loaded, and 0 is also the stored default, so with nothing saved the
        // preferences are reread on every call.
        if (currentProfileId == 0) {
            SharedPreferences preferences = getPreferences();
            currentProfileId = preferences.getLong("current_profile_preferences_key", 0);
        }

        // Null when no profile matches, for example before any selection or after the selected
        // profile is deleted.
        return getProfiles().get(currentProfileId);
    }

    public Map<Long, Profile> getProfiles() {
        if (profilesCache == null) {
            profilesCache = store.read();
        }

        return profilesCache;
    }

    @SuppressWarnings("WeakerAccess")
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setCurrentProfile(Profile profile) {
        currentProfileId = profile.getId();

        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("current_profile_preferences_key", currentProfileId);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();

        // Runs on the caller's thread; iterating the copy-on-write list uses a snapshot, so a
        // listener added during the loop causes no error.
        for (ProfileListener listener : listeners) {
            listener.onProfileChanged(profile);
        }
    }
}
