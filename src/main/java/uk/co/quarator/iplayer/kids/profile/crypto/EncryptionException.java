/*
 * Checked failure wrapping a crypto error with its cause; the static helpers always throw and fix
 * the message to encrypt or decrypt. It extends Throwable directly, so catch (Exception) blocks do
 * not catch it.
 */
package uk.co.quarator.iplayer.kids.profile.crypto;

public class EncryptionException extends Throwable {

    public EncryptionException(String detailMessage, Throwable err) {
        super(detailMessage, err);
    }

    public static void throwDecryptionException(Throwable err) throws EncryptionException {
        throw new EncryptionException("failed to decrypt", err);
    }

    public static void throwEncryptionException(Throwable err) throws EncryptionException {
        throw new EncryptionException("failed to encrypt", err);
    }
}
