/*
 * Works out where a recommended next item would be presented, so the caller can report it. The
 * result depends on three things: the content state, whether playback is frozen, and the video
 * state. PlayNextItem uses it as the presentation point of its telemetry event.
 */
package uk.co.quarator.iplayer.player.usecases.onwardjourney

import uk.co.quarator.iplayer.player.ContentState
import uk.co.quarator.iplayer.player.FreezeState
import uk.co.quarator.iplayer.player.PlayerAction
import uk.co.quarator.iplayer.player.PlayerState
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata

// Null unless a recommendation is up next while autoplay is on (an unfrozen pending play).
fun PlayerState.playNextAction(): String? {
    // A frozen state, or an unfrozen one with no pending play, counts as autoplay being off.
    val autoplay = (this.playbackState.frozenState as? FreezeState.Unfrozen)?.pendingPlay == true
    if (contentState is ContentState.Loaded) {
        val nextItemMetadata = contentState.playableItem.nextItemMetadata
        if (autoplay && nextItemMetadata is EpisodeMetadata.RecommendationItemMetadata) {
            // Only the video state decides the label: a ResumeAction gives "end", and any other
            // video state gives "squeeze".
            return if (playbackState.videoState is PlayerAction.ResumeAction) "end" else "squeeze"
        }
    }
    return null
}
