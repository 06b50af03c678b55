/*
 * Keeps one byte array in an app-private file named after a SHA-1 hex digest of the cache key.
 * save overwrites that file, and get returns its whole contents, or null when the file is missing
 * or cannot be read.
 */
package uk.co.quarator.iplayer.config

import android.content.Context
import java.io.InputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import kotlin.experimental.and

class FileByteStore(private val context: Context, cacheKey: String): ByteStore {

    /**
     * Hashing the key yields a name made only of hex characters, whatever characters the key
     * itself contains.
     */
    private val cacheFileName = "${cacheKey.calculateSHA1HexEncoding()}"

    private fun String.calculateSHA1HexEncoding(): String {
        val digest = MessageDigest.getInstance("SHA1")
        digest.reset()
        digest.update(toByteArray(Charset.forName("UTF-8")))
        val hash = digest.digest()
        val hexStr = StringBuilder()
        for (aDigest in hash) {
            hexStr.append(Integer.toString((aDigest and 0xff.toByte()) + 0x100, 16).substring(1))
        }
        return hexStr.toString()
    }

    override fun save(value: ByteArray) {

        try {
            // Mode 0 is private to the app. On a write error the partly written file is removed,
            // leaving none.
            context.openFileOutput(cacheFileName, 0).use({
                it.write(value)
            })
        }
        catch(exception: Exception) {
            context.deleteFile(cacheFileName)
        }
    }

    override fun get(): ByteArray? {

        try {
            // The return inside use leaves get directly once use has closed the stream; an open or
            // read failure is caught below and reported as null.
            context.openFileInput(cacheFileName).use({ it: InputStream ->

                return it.readBytes()
            })
        }
        catch(exception: Exception) {
            return null
        }
    }
}
