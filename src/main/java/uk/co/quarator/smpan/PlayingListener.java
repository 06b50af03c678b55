/*
 * Callback told when playback starts playing and when it stops.
 */
package uk.co.quarator.smpan;

public interface PlayingListener {
    void playing();

    void notPlaying();
}
