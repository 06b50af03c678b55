/*
 * Persists values with Java serialization as one file per key in the app's private "config"
 * directory. read returns null whenever the file is missing or cannot be deserialized.
 */
package uk.co.quarator.smpan.storage

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class FileKeyValueStore(context: Context) : KeyValueStore {

    private val dir: File  = context.getDir("config", Context.MODE_PRIVATE)

    override fun read(key: String): Any? {
        // The key is used directly as the file name under dir.
        val file = File(dir, key)

        return try {
            FileInputStream(file).use { fileInput ->
            ObjectInputStream(fileInput).run {
                val data = readObject()
                close()
                data
            }
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun write(key: String, data: Any) {
        File(dir, key).run {
            // Opening the FileOutputStream replaces any earlier content for the key, and write
            // failures reach the caller, unlike read failures.
            FileOutputStream(this).use { fileOutput ->
            ObjectOutputStream(fileOutput).run {
                writeObject(data)
                flush()
                close()
            }
            }
        }
    }
}
