/*
 * Declares two session callbacks: a start that carries its starting PlaybackPosition, and an
 * update that carries PlaybackThresholds, a session ID string and a PlaybackPosition.
 */
package uk.co.quarator.iplayer.player.sessions.api;

import uk.co.quarator.iplayer.player.PlaybackPosition;
import uk.co.quarator.iplayer.player.PlaybackThresholds;

public interface SessionListener {
    void onSessionStarted(PlaybackPosition startPosition);
    void onSessionUpdated(PlaybackThresholds thresholds, String sessionID, PlaybackPosition playbackPosition);
}
