package app.analytics.common.core.api;

/**
 * The player's playhead in milliseconds: the raw position as the player has it, and the position
 * to report for the media (a live stream reports 0).
 */
public interface Chronometer {
    long getRawPosition();

    long getPosition();
}
