/*
 * Satisfies AutoPlayListener: onAutoPlay does nothing, and setAutoPlay discards its flag without
 * storing it.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.AutoPlayListener;

public final class NoOpSeekListener implements AutoPlayListener {
    @Override
    public void onAutoPlay() {}
    
    @Override
    public void setAutoPlay(boolean b) {}
}
