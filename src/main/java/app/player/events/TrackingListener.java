/*
 * Declares a listener that receives one PlayerEvent from its caller.
 */
package app.player.events;

public interface TrackingListener {
    void onContent(PlayerEvent event);
}
