/*
 * Value object pairing a playback item with the phase it has reached on its way to playback. Phase
 * lists the blocking steps plus COMPLETE. Equality and hashing use both fields and accept nulls.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

public class PathToPlaybackState {

    public enum Phase {
        WEBCAST_STREAMING_NOT_ALLOWED,
        SIMULCAST_STREAMING_NOT_ALLOWED,
        VOD_STREAMING_NOT_ALLOWED,
        MOBILE_STREAMING_NOT_ALLOWED,
        TV_LICENCE_DECLARATION_REQUIRED,
        USER_UNDERAGE,
        PG_LOCK_DECISION_REQUIRED,
        PG_LOCK_PIN_REQUIRED,
        RRC_ACCEPTANCE_REQUIRED,
        BILL_SHOCK_MESSAGE_REQUIRED,
        COMPLETE,
    }

    private final PlaybackItem path;
    private final PathToPlaybackState.Phase phase;

    public PathToPlaybackState(PlaybackItem path, Phase phase) {
        this.path = path;
        this.phase = phase;
    }

    public PlaybackItem getPath() {
        return path;
    }

    public PathToPlaybackState.Phase getPhase() {
        return phase;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PathToPlaybackState state = (PathToPlaybackState) o;

        // Paths compare with equals, and two null paths count as equal; a mismatch returns false
        // at once.
        if (path != null ? !path.equals(state.path) : state.path != null) return false;
        // result starts true and is cleared only here, so equality needs both path and phase to
        // match. Phases are enum constants, so == is enough.
        if (phase != state.phase) result = false;

        return result;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. A null path or phase contributes 0, which matches
        // how equals treats nulls.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (phase != null ? phase.hashCode() : 0);
        return result;
    }
}
