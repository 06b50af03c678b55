package uk.co.quarator.iplayer.common.downloads.ui

import java.util.Calendar

/**
 * What the episode card shows of an episode or its download: the id, the expiry and the
 * availability text (passed as channel). The other values are taken but not read.
 */
@Suppress("UNUSED_PARAMETER")
class DownloadEpisode(
    episodeId: String,
    expires: Calendar?,
    isDownloading: Boolean,
    title: String,
    channel: String,
    hasLanguageAudioSubtitles: Boolean,
    duration: Int
) {
    val id: String = episodeId
    val pid: String = episodeId
    val expiry: Calendar? = expires
    val availability: String = channel
}
