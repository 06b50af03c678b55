/*
 * Signals that some work has finished, carrying no result.
 */
package uk.co.quarator.iplayer.kids.home.callback;

public interface Callback {
    void onDone();
}
