/*
 * Declares onMetadataChanged, a callback that receives a PlayerAction.
 */
package uk.co.quarator.iplayer.player.presenters;

import uk.co.quarator.iplayer.player.PlayerAction;

public interface MetadataPresenterListener {
    void onMetadataChanged(PlayerAction metadataAction);
}
