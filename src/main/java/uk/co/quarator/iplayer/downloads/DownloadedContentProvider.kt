/*
 * Supplies stored data for a downloaded entity: its license bytes from the downloaded license
 * provider, a local subtitles location, and a DASH URI from the manifest extractor. Each method
 * works only from the DownloadEntity passed in and keeps no state.
 */
package uk.co.quarator.iplayer.downloads

import java.io.File
import java.net.URI
import uk.co.quarator.downloadmanager.DownloadEntity
import uk.co.quarator.nativedrmtoolkit.DashUriExtractor
import uk.co.quarator.nativedrmtoolkit.DownloadedLicenseProvider

class DownloadedContentProvider(
    private val downloadedLicenseProvider: DownloadedLicenseProvider,
    private val manifestProvider: DashUriExtractor,
    private val downloadDirectory: String
) : DownloadSource {

    /**
     * Returns null when the license lookup for the entity id finds nothing.
     */
    override fun getPayload(downloadEntity: DownloadEntity): ByteArray? =
        downloadedLicenseProvider.getLicenseBlocking(downloadEntity.id)?.data

    override fun getUserAgent(): String {
        return downloadDirectory
    }

    override fun getSourceUri(downloadEntity: DownloadEntity): URI? {
        // Gives null when there is no subtitlesURL item, or when its file no longer exists on
        // disk.
        return downloadEntity.downloadItems.get("subtitlesURL")
            ?.uri
            ?.takeIf { file -> File(file).exists() }
    }

    override fun getDestinationUri(downloadEntity: DownloadEntity): URI {
        return manifestProvider.extractDashUri(downloadEntity)
    }
}
