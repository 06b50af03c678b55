/*
 * Satisfies LifecycleCallbacks with onStart and onStop methods that both do nothing.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.LifecycleCallbacks;

public final class NoOpSurfaceListener implements LifecycleCallbacks {
    @Override
    public void onStart() {}
    
    @Override
    public void onStop() {}
}
