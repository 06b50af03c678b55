/*
 * Groups three threshold sets; the defaults give analytics an empty list and leave every other
 * position unset.
 */
package uk.co.quarator.iplayer.player

data class PlaybackThresholds(
    val analytics: Analytics = Analytics(listOf()),
    val userActivity: UserActivity = UserActivity(PlaybackPosition.unset, PlaybackPosition.unset),
    val experimentation: Experimentation = Experimentation(PlaybackPosition.unset, PlaybackPosition.unset)
)
