/*
 * Satisfies DisplayOptions: setSubtitles and setFullscreen both ignore their flags and keep no
 * state.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.DisplayOptions;

public final class NoOpStateListener implements DisplayOptions {
    @Override
    public void setSubtitles(boolean b) {}
    
    @Override
    public void setFullscreen(boolean b) {}
}
