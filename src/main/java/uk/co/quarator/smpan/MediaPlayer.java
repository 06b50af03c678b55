package uk.co.quarator.smpan;

import uk.co.quarator.smpan.playercontroller.media.MediaPosition;

/**
 * The commands the playout window gives the player: transport and subtitles.
 */
public interface MediaPlayer {
    void play();

    void pause();

    void stop();

    void seekTo(MediaPosition position);

    void subtitlesOn();

    void subtitlesOff();
}
