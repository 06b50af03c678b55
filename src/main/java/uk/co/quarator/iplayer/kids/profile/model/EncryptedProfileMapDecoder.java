/*
 * Reverses the encrypted encoding: it Base64-decodes the stored text, decrypts it, turns the bytes
 * into a string and hands that string to the wrapped reader. Any failure along the way, including
 * a wrong key or malformed Base64, is printed and yields an empty mutable map instead of an
 * exception.
 */
package uk.co.quarator.iplayer.kids.profile.model;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import uk.co.quarator.iplayer.kids.profile.crypto.ByteCipher;
import uk.co.quarator.iplayer.kids.profile.crypto.EncryptionException;

public class EncryptedProfileMapDecoder implements ProfileMapReader {
    private ByteCipher cipher;
    private ProfileMapReader decoder;

    public EncryptedProfileMapDecoder(ByteCipher cipher, ProfileMapReader decoder) {
        this.cipher = cipher;
        this.decoder = decoder;
    }

    @Override
    public Map<Long, Profile> decode(String input) {
        try {
            byte[] base64Bytes = Base64.decode(input, Base64.DEFAULT);
            byte[] profileBytes = cipher.decrypt(base64Bytes);
            // Uses the default charset, matching the encoder's getBytes; both sides must agree.
            String profileString = new String(profileBytes);
            return decoder.decode(profileString);
        } catch (EncryptionException e) {
            // Needs its own catch because EncryptionException is a Throwable, not an Exception.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new HashMap<>();
    }
}
