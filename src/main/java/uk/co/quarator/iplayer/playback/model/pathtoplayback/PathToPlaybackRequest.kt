/*
 * Describes one episode to play plus the user's consent state; the shorter constructors default
 * the referrer to null and all three flags to false.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback

import uk.co.quarator.iplayer.common.episode.Referrer

data class PlaybackItem(
    val episodeId: String,
    val referrer: Referrer?,
    val hasAcceptedRrc: Boolean,
    val hasPgPermission: Boolean,
    val hasEnteredPin: Boolean
) {
    constructor(episodeId: String) : this(episodeId, null)

    constructor(episodeId: String, referrer: Referrer?) : this(episodeId, referrer, false, false, false)

    fun withRrcAccepted() = copy(hasAcceptedRrc = true)
}
