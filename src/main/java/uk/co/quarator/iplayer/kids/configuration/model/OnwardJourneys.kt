package uk.co.quarator.iplayer.kids.configuration.model

/**
 * The new player's onward journeys settings, read through the PlaybackState slots SessionAdapter
 * passes on: enabled is isLive, the IBL threshold adjustment the duration and the query id the
 * stream id.
 */
data class OnwardJourneys(
    private val enabled: Boolean,
    private val iblThresholdAdjustment: Long,
    private val queryId: String
) {
    val isLive: Boolean get() = enabled
    val duration: Long get() = iblThresholdAdjustment
    val streamId: String get() = queryId
}
