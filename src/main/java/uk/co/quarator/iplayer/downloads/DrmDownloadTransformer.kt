/*
 * Implements DownloadItemFactory by handing every create call to a DownloadModelMapper built
 * around the given expiry provider.
 */
package uk.co.quarator.iplayer.downloads

import uk.co.quarator.downloadmanager.DownloadEntity

class DrmDownloadTransformer(drmRightsProvider: DownloadExpiryProvider) : DownloadItemFactory {
    private val mapper = DownloadModelMapper(drmRightsProvider)

    override fun create(entity: DownloadEntity, downloadState: DownloadModel.DownloadState): DownloadModel =
        mapper.toEpisodeDownload(entity, downloadState)
}
