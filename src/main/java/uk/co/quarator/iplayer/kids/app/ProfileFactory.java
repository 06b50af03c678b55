/*
 * Assembles a ProfileManager whose profiles are persisted in a SharedPreferences-backed store.
 * Profile maps are serialised with Gson and passed through a ByteCipher derived from seed text
 * built for the given context, and reads run the same path in reverse. Every call builds a fresh
 * object graph, and nothing is cached between calls.
 */
package uk.co.quarator.iplayer.kids.app;

import android.content.Context;

import app.seed.SeedTextBuilder;
import uk.co.quarator.iplayer.kids.profile.crypto.ByteCipher;
import uk.co.quarator.iplayer.kids.profile.crypto.factory.CipherFactory;
import uk.co.quarator.iplayer.kids.profile.model.EncryptedProfileMapDecoder;
import uk.co.quarator.iplayer.kids.profile.model.EncryptedProfileMapEncoder;
import uk.co.quarator.iplayer.kids.profile.model.GsonProfileMapDecoder;
import uk.co.quarator.iplayer.kids.profile.model.GsonProfileMapEncoder;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.SharedPreferencesProfileStore;
import uk.co.quarator.iplayer.kids.profile.model.TimeProvider;

public class ProfileFactory {

    public static ProfileManager create(Context context) {
        String seedText = new SeedTextBuilder().textForContext(context);
        // One cipher instance is handed to both the encoder and the decoder below, so data written
        // through the store is read back with the same cipher.
        ByteCipher byteCipher = new CipherFactory(context).createCipher(seedText);
        GsonProfileMapEncoder gsonProfileMapEncoder = new GsonProfileMapEncoder();
        EncryptedProfileMapEncoder encryptedProfileMapEncoder = new EncryptedProfileMapEncoder(byteCipher, gsonProfileMapEncoder);
        GsonProfileMapDecoder gsonProfileMapEncoder2 = new GsonProfileMapDecoder();
        EncryptedProfileMapDecoder encryptedProfileMapEncoder2 = new EncryptedProfileMapDecoder(byteCipher, gsonProfileMapEncoder2);
        SharedPreferencesProfileStore sharedPreferencesProfileStore = new SharedPreferencesProfileStore(context, encryptedProfileMapEncoder, encryptedProfileMapEncoder2);
        TimeProvider timeProvider = new TimeProvider();
        return new ProfileManager(context, sharedPreferencesProfileStore, timeProvider);
    }

}
