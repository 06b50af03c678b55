/*
 * Checks how ProfileManager persists profiles. Saves made through ProfileFactory's manager land in
 * the default shared preferences under "profile_provider". A manager made after the static cache
 * is cleared must decode them from there. Each test fixes ANDROID_ID and clears the cache in
 * setUp, then clears it again before reading, so the read comes from preferences and not from
 * memory. The cases are a round trip, a changed ANDROID_ID, and a cipher that throws both ways.
 */
package uk.co.quarator.iplayer.kids.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.profile.crypto.ByteCipher;
import uk.co.quarator.iplayer.kids.profile.crypto.EncryptionException;
import uk.co.quarator.iplayer.kids.profile.model.EncryptedProfileMapDecoder;
import uk.co.quarator.iplayer.kids.profile.model.EncryptedProfileMapEncoder;
import uk.co.quarator.iplayer.kids.profile.model.GsonProfileMapDecoder;
import uk.co.quarator.iplayer.kids.profile.model.GsonProfileMapEncoder;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.SharedPreferencesProfileStore;
import uk.co.quarator.iplayer.kids.profile.model.TimeProvider;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;

/** Profiles are kept encrypted in preferences, keyed from the app's seed and the device's ANDROID_ID. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {

    /**
     * The Robolectric application, used for preferences, the content resolver and ProfileFactory.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives every test the same key until the test itself changes it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        forgetCachedProfiles();
    }

    @Test
    public void savedProfileIsReadBackAfterARestartAndStoredEncrypted() throws Exception {
        Profile profile = new Profile(0, "Robin", 6, UserProfileAvatar.getDefaultAvatar());
        ProfileFactory.create(context).saveProfile(profile);

        // A missing entry would come back null, and the next line would then throw rather than
        // pass.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_provider", null);
        // The plain name must not appear in the stored text, which shows the Gson output is not
        // stored as it is.
        assertFalse(stored.contains("Robin"));

        // Without this, the new manager would return the cached map and the decoding path would
        // never run.
        forgetCachedProfiles();
        Map<Long, Profile> profiles = ProfileFactory.create(context).getProfiles();
        assertEquals(1, profiles.size());
        // Looked up by the saved instance's id. The name, age and avatar must all survive
        // encryption and decoding.
        Profile read = profiles.get(profile.getId());
        assertEquals("Robin", read.getName());
        assertEquals(6, read.getAge());
        assertEquals(UserProfileAvatar.getDefaultAvatar(), read.getAvatar());
    }

    @Test
    public void profilesWrittenOnAnotherDeviceReadAsNone() throws Exception {
        ProfileFactory.create(context).saveProfile(new Profile(0, "Sam", 4, UserProfileAvatar.getDefaultAvatar()));

        forgetCachedProfiles();
        // Changing ANDROID_ID after the save means the key used to read differs from the one used
        // to write.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a");

        // The test expects an empty map, not an exception, when the stored data cannot be read
        // with the new key.
        assertTrue(ProfileFactory.create(context).getProfiles().isEmpty());
    }

    @Test
    public void aSaveWhoseEncryptionFailsKeepsTheStoredProfiles() throws Exception {
        ProfileFactory.create(context).saveProfile(new Profile(0, "Robin", 6, UserProfileAvatar.getDefaultAvatar()));
        // A snapshot of the encrypted entry holding only Robin, compared again after the failing
        // save.
        String stored = PreferenceManager.getDefaultSharedPreferences(context).getString("profile_provider", null);

        // Wired as ProfileFactory wires the store, with a cipher that fails.
        ByteCipher failing = new ByteCipher() {
            @Override
            public byte[] encrypt(byte[] bytes) throws EncryptionException {
                // Thrown with a null cause. The decrypt override fails the same way, so neither
                // direction of this cipher succeeds.
                throw new EncryptionException("failed to encrypt", null);
            }

            @Override
            public byte[] decrypt(byte[] bytes) throws EncryptionException {
                throw new EncryptionException("failed to decrypt", null);
            }
        };
        // The test method declares Exception, so it passes only if this save returns normally even
        // though encryption throws.
        new ProfileManager(context, new SharedPreferencesProfileStore(context,
                new EncryptedProfileMapEncoder(failing, new GsonProfileMapEncoder()),
                new EncryptedProfileMapDecoder(failing, new GsonProfileMapDecoder())), new TimeProvider())
                .saveProfile(new Profile(0, "Sam", 4, UserProfileAvatar.getDefaultAvatar()));

        // The entry is unchanged, so a failed encryption writes nothing over the stored profiles.
        assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(context).getString("profile_provider", null));
        // Cleared again so the read below decodes the preferences instead of returning the static
        // cache that the failing manager shares.
        forgetCachedProfiles();
        Map<Long, Profile> profiles = ProfileFactory.create(context).getProfiles();
        assertEquals(1, profiles.size());
        // Only Robin is found, because Sam never reached the store.
        assertEquals("Robin", profiles.values().iterator().next().getName());
    }

    /** The manager caches profiles in a static field for the life of the process. */
    private static void forgetCachedProfiles() throws Exception {
        // setAccessible lets the test write the field whatever its access. A null target is
        // accepted because the field is static.
        Field cache = ProfileManager.class.getDeclaredField("profilesCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }
}
