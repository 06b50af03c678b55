/*
 * Declares onGroupChanged, a callback that receives a Duration.
 */
package uk.co.quarator.iplayer.player.presenters;

import uk.co.quarator.iplayer.player.Duration;

public interface ItemPresenterListener {
    void onGroupChanged(Duration duration);
}
