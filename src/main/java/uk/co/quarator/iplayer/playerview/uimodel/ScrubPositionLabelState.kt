/*
 * Closed set of label states: shown with its text, or hidden with no text.
 */
package uk.co.quarator.iplayer.playerview.uimodel

sealed class ScrubPositionLabelState {
    data class ScrubPositionLabelVisible(
        val scrubPositionLabel: String,
    ) : ScrubPositionLabelState()

    object ScrubPositionLabelHidden : ScrubPositionLabelState()
}
