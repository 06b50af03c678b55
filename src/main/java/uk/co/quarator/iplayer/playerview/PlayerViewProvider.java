/*
 * Single-method contract for any object that can hand out a PlayerView.
 */
package uk.co.quarator.iplayer.playerview;

import uk.co.quarator.iplayer.playerview.view.PlayerView;

public interface PlayerViewProvider {

    PlayerView getPlayerView();
}
