/*
 * Declares a callback that receives the new playlist as a list of ItemLoadListener subtypes.
 */
package uk.co.quarator.iplayer.player.callbacks;

import java.util.List;

import uk.co.quarator.iplayer.player.ItemLoadListener;

public interface PlaylistListener {
    void onPlaylistChanged(List<? extends ItemLoadListener> playlist);
}
