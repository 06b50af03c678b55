/*
 * Receives playback events: start, heartbeat, stop, seek and pause. Each is keyed by programme and
 * episode id and carries a PlaybackPosition; onSeeked also gets the Duration it seeked from.
 */
package uk.co.quarator.iplayer.player;

public interface PlaybackEventsListener {

    void onStarted(String programmeId, String episodeId, PlaybackPosition playbackPosition);

    void onHeartbeat(String programmeId, String episodeId, PlaybackPosition playbackPosition);

    void onStopped(String programmeId, String episodeId, PlaybackPosition playbackPosition);

    void onSeeked(String programmeId, String episodeId, PlaybackPosition playbackPosition, Duration fromPosition);

    void onPaused(String programmeId, String episodeId, PlaybackPosition playbackPosition);
}
