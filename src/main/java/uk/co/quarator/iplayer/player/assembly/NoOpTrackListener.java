/*
 * Satisfies Scrubbable with rewind and fastForward methods whose bodies are empty.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.Scrubbable;

public final class NoOpTrackListener implements Scrubbable {
    @Override
    public void rewind() {
    
    }
    
    @Override
    public void fastForward() {
    
    }
}
