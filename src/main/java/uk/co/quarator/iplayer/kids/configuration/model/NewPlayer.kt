/*
 * Wraps the onward-journeys settings from which SessionAdapter builds its playback state.
 */
package uk.co.quarator.iplayer.kids.configuration.model

data class NewPlayer(
    val onwardJourneys: OnwardJourneys
)
