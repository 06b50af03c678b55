/*
 * Satisfies Unloadable with an unload method that does nothing when called.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.Unloadable;

public final class NoOpCastListener implements Unloadable {
    @Override
    public void unload() {}
}
