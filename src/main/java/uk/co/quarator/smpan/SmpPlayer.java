package uk.co.quarator.smpan;

/**
 * The player: commands, observation and its window.
 */
public interface SmpPlayer extends SmpCommandable, MediaPlayer2, PlayerWindow {
}
