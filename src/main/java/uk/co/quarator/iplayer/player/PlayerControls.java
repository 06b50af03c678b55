/*
 * Player commands: prepare, release, set version or source at a position, and play, pause or stop.
 */
package uk.co.quarator.iplayer.player;

public interface PlayerControls {

    void prepare();

    void release();

    void setVersion(PlaybackPosition position);

    void setSource(PlayableVideoItem playableVideoItem, PlaybackPosition position);

    void pause();

    void play();

    void stop();
}
