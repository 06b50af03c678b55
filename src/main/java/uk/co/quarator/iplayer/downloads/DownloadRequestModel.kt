/*
 * Carries everything needed to request, and later list, one programme download: ids, display text,
 * guidance and availability details, image URLs and age brackets. Only downloadExpiry and
 * playbackThresholds may be null.
 */
package uk.co.quarator.iplayer.downloads

data class DownloadRequestModel(
        val programmeId: String,
        val assetId: String,
        val isSigned: Boolean,
        val title: String,
        val subtitle: String,
        val mediumDescription: String,
        val durationInSeconds: Int,
        val masterbrand: String,
        val hasGuidance: String,
        val guidanceLabel: String,
        val topLevelContainerId: String,
        val brandId: String,
        val seriesId: String,
        val downloadExpiry: Long?,
        val hasRRC: Boolean,
        val rrcMessage: String,
        val availability: String,
        val firstBroadcastString: String,
        val playbackThresholds: PlaybackThresholds?,
        val imageBaseUrl: String,
        val extraLargeImageUrl: String,
        val largeImageUrl: String,
        val mediumImageUrl: String,
        val smallImageUrl: String,
        val ageBrackets: List<String>
) {
    /**
     * The duration text comes from DurationFormatter, given the whole-second durationInSeconds
     * value.
     */
    fun getFormattedDuration() = DurationFormatter.formatDuration(durationInSeconds)
}
