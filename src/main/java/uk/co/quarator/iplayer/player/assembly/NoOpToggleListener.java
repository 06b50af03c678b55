/*
 * Satisfies AccessibilityListener: setMuted and setAudioDescription both ignore their flag
 * arguments and keep no state.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.AccessibilityListener;

public final class NoOpToggleListener implements AccessibilityListener {
    @Override
    public void setMuted(boolean b) {}
    
    @Override
    public void setAudioDescription(boolean b) {}
}
