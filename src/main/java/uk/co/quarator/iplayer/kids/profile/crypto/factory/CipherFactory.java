/*
 * Builds an AES ByteCipher whose key is derived with PBKDF2 from a caller-supplied password,
 * salted with the bytes of the device's ANDROID_ID setting. Because the salt comes from the
 * device, data encrypted on one device will not decrypt on another with the same password.
 */
package uk.co.quarator.iplayer.kids.profile.crypto.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import uk.co.quarator.iplayer.kids.profile.crypto.AesCipher;
import uk.co.quarator.iplayer.kids.profile.crypto.ByteCipher;
import uk.co.quarator.iplayer.kids.profile.crypto.KeyProvider;
import uk.co.quarator.iplayer.kids.profile.crypto.PbkdfKeyProvider;

public class CipherFactory {

    private Context context;

    public CipherFactory(Context context) {
        this.context = context;
    }

    private static KeyProvider createKeyProvider(Context context, String password) {
        return new PbkdfKeyProvider(password, readAndroidId(context));
    }

    @SuppressWarnings({"deprecation", "WeakerAccess"})
    @SuppressLint("HardwareIds")
    private static byte[] readAndroidId(Context context) {
        // The bytes use the platform default charset; a different encoding would change the salt
        // and therefore the key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes();
    }

    /**
     * Each call makes a new key provider, so key derivation runs once per returned cipher, on its
     * first use.
     */
    public ByteCipher createCipher(String password) {
        return new AesCipher(createKeyProvider(context, password));
    }

}
