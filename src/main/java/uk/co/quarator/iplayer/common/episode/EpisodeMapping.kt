/*
 * Converts a Programme into a DownloadRequestModel by position, taking most values from its
 * preferred version and turning absent strings into empty ones. Four trailing image strings come
 * from the supplied StringFormatter, each called with the image URL and programme id.
 */
package uk.co.quarator.iplayer.common.episode

import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.model.TleoType
import uk.co.quarator.iplayer.common.model.toDownloadsModel
import uk.co.quarator.iplayer.downloads.DownloadRequestModel
import uk.co.quarator.iplayer.downloads.StringFormatter

/**
 * Availability is encoded as "1" or an empty string. tleoId fills the brand slot or the series
 * slot depending on tleoType, and the other slot stays empty: a SERIES programme gets "" then
 * tleoId.
 */
internal fun Programme.toDownloadEpisode(downloadImages: StringFormatter) = DownloadRequestModel(
    id,
    preferredVersion.versionId,
    false,
    title,
    subtitle ?: "",
    description,
    preferredVersion.duration,
    brandId,
    if (isAvailable) "1" else "",
    preferredVersion.subtitle ?: "",
    tleoId,
    if (tleoType == TleoType.BRAND) tleoId else "",
    if (tleoType == TleoType.SERIES) tleoId else "",
    preferredVersion.publishedDate?.timeInMillis,
    preferredVersion.hasSignedUrl(),
    preferredVersion.signedUrl ?: "",
    preferredVersion.label,
    preferredVersion.summary ?: "",
    preferredVersion.service.toDownloadsModel(),
    imageUrl,
    downloadImages.formatSubtitle(imageUrl, id) ?: "",
    downloadImages.formatSize(imageUrl, id) ?: "",
    downloadImages.formatTitle(imageUrl, id) ?: "",
    downloadImages.formatDuration(imageUrl, id) ?: "",
    features
)
