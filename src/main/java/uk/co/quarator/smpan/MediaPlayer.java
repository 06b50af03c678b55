package uk.co.quarator.smpan;

/**
 * The commands the playout window gives the player.
 */
public interface MediaPlayer {
    void play();

    void stop();
}
