/*
 * Callback the player uses to report that playback has paused.
 */
package uk.co.quarator.smpan;

public interface PausedListener {
    void paused();
}
