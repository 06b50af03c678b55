/*
 * Encrypts and decrypts byte arrays with AES, asking the injected KeyProvider for the key on every
 * call and building a fresh Cipher each time. Data can only be decrypted with the same key that
 * encrypted it. Every checked failure, whether from key lookup, cipher setup or doFinal, is
 * rewrapped by the EncryptionException helpers, and those helpers always throw.
 */
package uk.co.quarator.iplayer.kids.profile.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class AesCipher implements ByteCipher {
    private KeyProvider keyProvider;

    public AesCipher(KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    @Override
    public byte[] encrypt(byte[] bytes) throws EncryptionException {
        try {
            SecretKey key = keyProvider.getKey();
            // Plain "AES" leaves mode and padding to the provider's defaults. Decrypt must name
            // the same transformation, or stored data will not decrypt.
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.ENCRYPT_MODE, key);
            return c.doFinal(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Always throws, so control never falls through to the null return.
            EncryptionException.throwEncryptionException(e);
        } catch (InvalidKeySpecException e) {
            EncryptionException.throwEncryptionException(e);
        } catch (IllegalBlockSizeException e) {
            EncryptionException.throwEncryptionException(e);
        } catch (BadPaddingException e) {
            EncryptionException.throwEncryptionException(e);
        } catch (NoSuchPaddingException e) {
            EncryptionException.throwEncryptionException(e);
        } catch (InvalidKeyException e) {
            EncryptionException.throwEncryptionException(e);
        }

        // Unreachable, since every catch rethrows; the compiler cannot tell that the helper always
        // throws.
        return null;
    }

    @Override
    public byte[] decrypt(byte[] bytes) throws EncryptionException {
        try {
            SecretKey key = keyProvider.getKey();
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, key);
            // A wrong key or altered input usually fails here with BadPaddingException, which
            // surfaces as EncryptionException.
            return c.doFinal(bytes);
        } catch (NoSuchAlgorithmException e) {
            EncryptionException.throwDecryptionException(e);
        } catch (InvalidKeySpecException e) {
            EncryptionException.throwDecryptionException(e);
        } catch (IllegalBlockSizeException e) {
            EncryptionException.throwDecryptionException(e);
        } catch (InvalidKeyException e) {
            EncryptionException.throwDecryptionException(e);
        } catch (BadPaddingException e) {
            EncryptionException.throwDecryptionException(e);
        } catch (NoSuchPaddingException e) {
            EncryptionException.throwDecryptionException(e);
        }

        return null;
    }
}
