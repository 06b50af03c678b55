/*
 * Persists one version string as a Java-serialized object in a private app directory and reads it
 * back. Each write replaces the whole file, and reads return null instead of throwing.
 */
package uk.co.quarator.smpan

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ConfigVersionStore(private val context: Context) : SettingStore {

    /**
     * Context.getDir creates the directory if it is missing, so writes need no mkdirs.
     */
    private val configDirectory = context.getDir("license_repo_config", Context.MODE_PRIVATE)

    private val configVersionFileName = "configServiceVersion"

    /**
     * Write errors, such as a full disk, propagate to the caller; only reads are shielded.
     */
    override fun setValue(configVersion: String) {
        val configVersionFile = File(configDirectory, configVersionFileName)
        FileOutputStream(configVersionFile).use { fileOutputStream ->
            ObjectOutputStream(fileOutputStream).use { objectOutputStream ->
                objectOutputStream.writeObject(configVersion)
                objectOutputStream.flush()
            }
        }
    }

    override fun getValue(): String? {
        val configVersionFile = File(configDirectory, configVersionFileName)

        try {
            val result = FileInputStream(configVersionFile).use { fileInputStream ->
                ObjectInputStream(fileInputStream).use { objectInputStream ->
                    objectInputStream.readObject()
                }
            }
            // A stored non-String, or a null object, fails this cast inside the try and yields
            // null.
            return result as String

        } catch (e: Exception) {
            // No readable stored version
        }
        return null
    }
}
