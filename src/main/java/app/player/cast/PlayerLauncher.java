/*
 * Starts playback of a cast playable item from a given activity.
 */
package app.player.cast;

import android.app.Activity;

import uk.co.quarator.iplayer.player.factories.CastPlayableItem;

public interface PlayerLauncher {
    void launch(CastPlayableItem playableItem, Activity source);
}
