/*
 * Declares a listener taking a PlayerEvent, shaped like TrackingListener in the events package.
 */
package app.player.tracking;

import app.player.events.PlayerEvent;

public interface ContentListener {
    void onContent(PlayerEvent event);
}
