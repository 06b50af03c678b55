/*
 * Serialises the map with the wrapped encoder, encrypts the text's default-charset bytes, and
 * returns Base64 text that can be stored as a string preference.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import android.util.Base64;

import java.util.Map;

import uk.co.quarator.iplayer.kids.profile.crypto.ByteCipher;
import uk.co.quarator.iplayer.kids.profile.crypto.EncryptionException;

public class EncryptedProfileMapEncoder implements ProfileMapEncoder {

    private ByteCipher cipher;
    private ProfileMapEncoder encoder;

    public EncryptedProfileMapEncoder(ByteCipher cipher, ProfileMapEncoder encoder) {
        this.cipher = cipher;
        this.encoder = encoder;
    }

    @Override
    public String encode(Map<Long, Profile> profileMap) {
        String profiles = encoder.encode(profileMap);
        byte[] profileBytes = null;
        try {
            profileBytes = cipher.encrypt(profiles.getBytes());
        } catch (EncryptionException e) {
            e.printStackTrace();
            // A null result means failure; SharedPreferencesProfileStore then skips the write,
            // keeping the earlier data.
            return null;
        }

        // DEFAULT inserts line breaks; the decoder uses the same flag and accepts them.
        return Base64.encodeToString(profileBytes, Base64.DEFAULT);
    }
}
