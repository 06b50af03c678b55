/*
 * Callback the player uses to report that playback has ended.
 */
package uk.co.quarator.smpan;

public interface EndedListener {
    void ended();
}
