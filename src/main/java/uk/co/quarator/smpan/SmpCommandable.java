package uk.co.quarator.smpan;

import uk.co.quarator.smpan.playrequest.PlaybackSession2;

/**
 * The command side of the player: the playout window's commands, and loading a session.
 */
public interface SmpCommandable extends MediaPlayer {

    void load(PlaybackSession2 playbackSession);
}
