package uk.co.quarator.smpan;

import uk.co.quarator.smpan.playercontroller.media.MediaPosition;
import uk.co.quarator.smpan.playrequest.PlaybackSession2;

/**
 * The command side of the player.
 */
public interface SmpCommandable extends MediaPlayer {

    void load(PlaybackSession2 playbackSession);

    void play();

    void pause();

    void stop();

    void seekTo(MediaPosition position);

    void subtitlesOn();

    void subtitlesOff();
}
