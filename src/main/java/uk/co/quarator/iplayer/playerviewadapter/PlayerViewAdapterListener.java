/*
 * Callback contract that receives the PlayerView when a view is attached.
 */
package uk.co.quarator.iplayer.playerviewadapter;

import uk.co.quarator.iplayer.playerview.view.PlayerView;

public interface PlayerViewAdapterListener {

    void onViewAttached(PlayerView playerView);
}
