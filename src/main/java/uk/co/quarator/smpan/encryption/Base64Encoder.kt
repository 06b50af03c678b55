/*
 * Base64 encoding behind an interface; the default uses Android's Base64 with NO_WRAP, so its
 * output has no line breaks.
 */
package uk.co.quarator.smpan.encryption

interface Base64Encoder {
    fun encode(bytes: ByteArray): ByteArray
}

class DefaultBase64Encoder : Base64Encoder {
    override fun encode(bytes: ByteArray): ByteArray = android.util.Base64.encode(bytes, android.util.Base64.NO_WRAP)
}
