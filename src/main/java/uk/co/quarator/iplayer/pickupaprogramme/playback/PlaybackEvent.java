/*
 * Immutable value describing one playback action at a position within an episode and session. All
 * five fields must be non-null, and equality and hashing cover all five.
 */
package uk.co.quarator.iplayer.pickupaprogramme.playback;

import app.stats.time.TimeInterval;

public class PlaybackEvent {

    private final String episodeId;
    private final String sessionId;
    private final PlaybackAction action;
    private final TimeInterval position;
    private final TimeInterval duration;

    public PlaybackEvent(String episodeId,
                         String sessionId,
                         PlaybackAction action,
                         TimeInterval position,
                         TimeInterval duration) {
        this.episodeId = episodeId;
        this.sessionId = sessionId;
        this.action = action;
        this.position = position;
        this.duration = duration;
        // The check runs after the assignments, but a thrown exception means no instance is
        // returned, so any created event has no null field.
        if (episodeId == null || sessionId == null || action == null || position == null || duration == null) {
            throw new IllegalArgumentException("Play action cannot have null values.");
        }
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public TimeInterval getPosition() {
        return position;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass is never equal to a
        // PlaybackEvent.
        if (o == null || PlaybackEvent.class != o.getClass()) return false;

        PlaybackEvent playbackEvent = (PlaybackEvent) o;


        if (position != null ? !position.equals(playbackEvent.position) : playbackEvent.position != null)
            return false;
        if (episodeId != null ? !episodeId.equals(playbackEvent.episodeId) : playbackEvent.episodeId != null)
            return false;
        if (sessionId != null ? !sessionId.equals(playbackEvent.sessionId) : playbackEvent.sessionId != null)
            return false;
        // Enum constants are singletons, so reference comparison is enough for action.
        if (action != playbackEvent.action) return false;
        if (duration != null ? !duration.equals(playbackEvent.duration) : playbackEvent.duration != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in a fixed order with multiplier 31. For example, field hashes 1, 2,
        // 3, 4 and 5 give ((((1*31+2)*31+3)*31+4)*31+5) = 986115, and int overflow wraps silently
        // for large values.
        int result = position != null ? position.hashCode() : 0;
        result = 31 * result + (episodeId != null ? episodeId.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        return result;
    }
}
