/*
 * Supplies a cipher's SecretKey; lookup can fail on missing algorithm or bad key spec.
 */
package uk.co.quarator.iplayer.kids.profile.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;

public interface KeyProvider {
    SecretKey getKey() throws NoSuchAlgorithmException, InvalidKeySpecException;
}
