/*
 * Satisfies Skippable with skipForward and skipBack methods that both do nothing.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.Skippable;

public final class NoOpPlayerListener implements Skippable {
    @Override
    public void skipForward() {}
    
    @Override
    public void skipBack() {}
}
