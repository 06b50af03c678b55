/*
 * Keeps DRM licenses as one JSON file per vpid and reads them back. saveLicense writes an object
 * whose nested license object holds expiryDate and data. expiryDate is a formatted date, or null
 * for a non-expiring license. loadLicense reads those fields in the same order and rebuilds the
 * matching license subtype. getLicenseSize and deleteLicense work on the file for a vpid by path.
 */
package app.download.license

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import app.download.DownloadDirectory
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import uk.co.quarator.nativedrmcore.license.License
import uk.co.quarator.nativedrmcore.license.License.ExpiringLicense
import uk.co.quarator.nativedrmcore.license.License.NonExpiringLicense
import uk.co.quarator.nativedrmcore.license.LicenseDirectoryPathProvider
import uk.co.quarator.nativedrmcore.license.LicenseFileLocator
import uk.co.quarator.nativedrmcore.license.LicenseStore

class LicenseDownloadStore(downloadDirectory: DownloadDirectory): LicenseStore {
    companion object
    private val pathProvider = LicenseDirectoryPathProvider(downloadDirectory)
    private val licenseUris = LicenseFileLocator(pathProvider)

    /**
     * Save and load share this pattern. The Z offset lets a written date parse back to the same
     * instant.
     */
    private val dateFormat = "yyyy-MM-dd'T'HH:mm:ssZ"

    /**
     * Overwrites any existing file for the vpid. FileWriter does not create parent directories, so
     * the license directory must already exist. use closes the writer even if writing throws.
     */
    override fun saveLicense(vpid: String, license: License) {
        val file = File(licenseUris.getLicenseUri(vpid))
        JsonWriter(FileWriter(file)).use { writer ->
            writer.beginObject()
            writer.name("license")
            writer.beginObject()
            if(license is ExpiringLicense)  {
                // A new SimpleDateFormat is made for each call, so no formatter instance is shared
                // between calls or threads.
                val dateString = SimpleDateFormat(dateFormat, Locale.UK).format(license.expiryDate)
                writer.name("expiryDate").value(dateString)
            } else if(license is NonExpiringLicense) {
                writer.name("expiryDate").nullValue()
            }
            // Data is stored as a UTF-8 string. loadLicense gets the same bytes back only when the
            // data is valid UTF-8.
            writer.name("data").value(String(license.data))
            writer.endObject()
            writer.endObject()
        }
    }

    /**
     * The callback runs synchronously on the caller's thread and gets null when no file exists. If
     * reading throws, the callback is not called.
     */
    override fun loadLicense(vpid: String, onLicenseReceived: (License?) -> Unit) {
        val file = File(licenseUris.getLicenseUri(vpid))
        var license: License? = null

        if (file.exists()) {
            JsonReader(FileReader(file)).use { reader ->
                try {
                    reader.beginObject()
                    // Names are skipped, not checked, so reading relies on the exact order
                    // saveLicense writes: license, then expiryDate, then data.
                    reader.nextName()
                    reader.beginObject()
                    reader.nextName()
                    // A JSON null marks a non-expiring license, and nextNull must consume it
                    // before the next name can be read.
                    val expiryDate: Date? = if(reader.peek() == JsonToken.NULL) {
                        reader.nextNull(); null
                    } else {
                        val date = reader.nextString()
                        SimpleDateFormat(dateFormat, Locale.UK).parse(date)
                    }
                    reader.nextName()
                    val data = reader.nextString().toByteArray()
                    license = if(expiryDate != null) ExpiringLicense(data, expiryDate)
                            else NonExpiringLicense(data)
                } catch (e: Exception) {
                    throw IOException(e)
                }
            }
        }
        onLicenseReceived(license)
    }

    /**
     * Returns the file's length in bytes, or null when no regular file exists at that path, for
     * example when nothing or a directory is there.
     */
    override fun getLicenseSize(vpid: String): Long? {
        val file = File(licenseUris.getLicenseUri(vpid))
        return if (file.isFile) file.length() else null
    }

    override fun deleteLicense(vpid: String) {
        val pathDownloads = pathProvider.licenseDirectory
        // The directory string is joined directly to the vpid and suffix, so it must end with a
        // separator. The Boolean that delete returns is ignored.
        val fileToDelete = File(pathDownloads + vpid + "-license.json")
        fileToDelete.delete()
    }
}
