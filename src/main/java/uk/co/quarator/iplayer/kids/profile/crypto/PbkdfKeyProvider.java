package uk.co.quarator.iplayer.kids.profile.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives the key from the password and salt once, then returns that same key on every later call.
 */
public class PbkdfKeyProvider implements KeyProvider {

    private String password;
    private byte[] salt;
    private SecretKey cachedKey = null;

    public PbkdfKeyProvider(String password, byte[] salt) {
        this.password = password;
        this.salt = salt;
    }

    private SecretKey deriveKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        // 1024 iterations and a 256-bit key; changing either, the algorithm or the salt yields a
        // different key, and stored data no longer decrypts. The derived bytes are labelled AES,
        // since not every provider takes a PBKDF2 key for an AES cipher.
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1024, 256)).getEncoded();
        return new SecretKeySpec(keyBytes, "AES");
    }

    private SecretKey getCachedKey() throws NoSuchAlgorithmException, InvalidKeySpecException {

        if (cachedKey == null) {
            cachedKey = deriveKey();
        }

        return cachedKey;
    }

    @Override
    public SecretKey getKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        return getCachedKey();
    }
}
