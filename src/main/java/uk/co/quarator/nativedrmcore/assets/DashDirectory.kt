/*
 * Derives the dash/ folder path by appending to downloadDirectory.path, which therefore needs a
 * trailing separator.
 */
package uk.co.quarator.nativedrmcore.assets

import app.download.DownloadDirectory

class DashDirectory(private val downloadDirectory: DownloadDirectory) {
    val path: String
        get() = "${downloadDirectory.path}dash/"
}
