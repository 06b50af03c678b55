/*
 * Declares a callback that hands implementers the PlayableItemDescriptor that was selected.
 */
package uk.co.quarator.iplayer.player.callbacks;

import uk.co.quarator.iplayer.player.PlayableItemDescriptor;

public interface DescriptorListener {
    void onDescriptorSelected(PlayableItemDescriptor descriptor);
}
