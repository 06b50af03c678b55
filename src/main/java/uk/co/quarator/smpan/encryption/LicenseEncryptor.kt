package uk.co.quarator.smpan.encryption

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts a licence for storage under its vpid: AES-CBC with a key derived from the vpid (SHA-256)
 * and a random IV, the result being the Base64 of IV + cipher text.
 */
class LicenseEncryptor(private val base64Encoder: Base64Encoder) {
    fun encrypt(license: ByteArray, vpid: String): ByteArray {
        val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(vpid.toByteArray(Charsets.UTF_8)), "AES")
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return base64Encoder.encode(iv + cipher.doFinal(license))
    }
}
