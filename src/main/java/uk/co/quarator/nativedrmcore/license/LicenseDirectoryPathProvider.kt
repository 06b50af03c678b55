/*
 * Derives the license directory by appending "licenses/" directly to the download directory path,
 * so that path needs a trailing separator.
 */
package uk.co.quarator.nativedrmcore.license

import app.download.DownloadDirectory

class LicenseDirectoryPathProvider(private val downloadDirectory: DownloadDirectory) {
    val licenseDirectory: String
        get() = "${downloadDirectory.path}licenses/"
}
