/*
 * Contract for reversible byte encryption; decrypt undoes encrypt, failures raise
 * EncryptionException.
 */
package uk.co.quarator.iplayer.kids.profile.crypto;

public interface ByteCipher {
    byte[] encrypt(byte[] bytes) throws EncryptionException;
    byte[] decrypt(byte[] bytes) throws EncryptionException;
}
