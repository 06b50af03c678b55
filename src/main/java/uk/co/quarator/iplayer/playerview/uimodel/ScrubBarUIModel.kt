/*
 * Scrub bar display state in which the handle starts at the playback position passed in and the
 * position label starts hidden.
 */
package uk.co.quarator.iplayer.playerview.uimodel

data class ScrubBarUiModel(
    val playbackPosition: Long = 0L,
    val totalDuration: Long = 0L,
    val scrubHandlePosition: Long = playbackPosition,
    val scrubPositionLabelState: ScrubPositionLabelState = ScrubPositionLabelState.ScrubPositionLabelHidden,
)
