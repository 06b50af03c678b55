/*
 * Turns a stored download record into a Programme that holds exactly one Episode built from the
 * same record. toEpisode is the only public entry point. It first builds the episode with
 * toMediaItem, then wraps it in programme-level fields and a top-level container id whose type
 * comes from tleoTypeOf. Values the record does not carry are filled with empty strings, nulls,
 * false or fixed labels.
 */
package uk.co.quarator.iplayer.common.episode

import java.util.Collections
import uk.co.quarator.iplayer.common.ibl.model.IblLabels
import uk.co.quarator.iplayer.common.model.ContentLink
import uk.co.quarator.iplayer.common.model.DateLabel
import uk.co.quarator.iplayer.common.model.Episode
import uk.co.quarator.iplayer.common.model.KeyValue
import uk.co.quarator.iplayer.common.model.PositionLabel
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.model.TleoType
import uk.co.quarator.iplayer.common.model.TypedId
import uk.co.quarator.iplayer.common.model.fromDownloadsModel
import uk.co.quarator.iplayer.downloads.DownloadModel

class DownloadEpisodeMapper {
    private fun toMediaItem(downloadModel: DownloadModel): Episode {
        // The restriction message is passed only when hasRRC is true; otherwise the episode gets
        // null there, whatever rrcMessage holds.
        return Episode(
            downloadModel.versionId, "original", downloadModel.expiry,
            downloadModel.firstBroadcastString, downloadModel.guidanceLabel,
            if (downloadModel.hasRRC) downloadModel.rrcMessage else null,
            downloadModel.canBeDownloaded,
            PositionLabel(downloadModel.duration, downloadModel.durationText),
            DateLabel(null, downloadModel.availability), "", null,
            downloadModel.playbackThresholds.fromDownloadsModel()
        )
    }

    /**
     * Brand wins over series: a record whose brandId and seriesId are both non-empty is typed
     * BRAND, and it is typed EPISODE only when both are empty.
     */
    private fun tleoTypeOf(downloadModel: DownloadModel) = when {
        downloadModel.brandId.isNotEmpty() -> TleoType.BRAND
        downloadModel.seriesId.isNotEmpty() -> TleoType.SERIES
        else -> TleoType.EPISODE
    }

    fun toEpisode(downloadModel: DownloadModel): Programme {

        val mediaItem = toMediaItem(downloadModel)
        // hasGuidance is a string, and only the exact value "1" yields true; "0", "" or "true" all
        // give false.
        return Programme(
            downloadModel.episodeId,
            downloadModel.title,
            downloadModel.subtitle,
            ContentLink(downloadModel.imageBaseUrl, null, null),
            KeyValue(downloadModel.masterbrand, ""), downloadModel.mediumDescription,
            "",
            downloadModel.hasGuidance == "1", IblLabels("", "", ""),
            TypedId(downloadModel.topLevelContainerId, tleoTypeOf(downloadModel)),
            Collections.singletonList(mediaItem),
            false, false, false,
            downloadModel.ageBrackets
        )
    }
}
