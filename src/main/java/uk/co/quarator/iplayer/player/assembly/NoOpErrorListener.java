/*
 * Satisfies Finishable with an onFinished method that ignores every call.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.Finishable;

public final class NoOpErrorListener implements Finishable {
    @Override
    public void onFinished() {}
}
