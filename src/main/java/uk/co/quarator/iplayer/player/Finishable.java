/*
 * Single onFinished callback; PlayerView inherits it among its capabilities.
 */
package uk.co.quarator.iplayer.player;

public interface Finishable {
    void onFinished();
}
