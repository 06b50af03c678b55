/*
 * Resolves the file URI for a vpid's license, named "<vpid>-license.json" inside the license
 * directory, and creates that directory first if it is missing.
 */
package uk.co.quarator.nativedrmcore.license

import java.io.File
import java.net.URI

class LicenseFileLocator(
    private val licenseDirectoryPathProvider: LicenseDirectoryPathProvider
) {
    fun getLicenseUri(vpid: String): URI {
        val licenseDirectoryPath = licenseDirectoryPathProvider.licenseDirectory

        val licenseDirectory = File(licenseDirectoryPath)
        licenseDirectory.mkdirs()

        val licenseUri = File("$licenseDirectoryPath" + "/" + "${vpid}-license.json").toURI()
        return licenseUri
    }
}
