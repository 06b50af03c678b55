/*
 * Satisfies LoadingView with showLoading and hideLoading methods that both do nothing.
 */
package uk.co.quarator.iplayer.player.assembly;

import uk.co.quarator.iplayer.player.LoadingView;

public final class NoOpLoadingListener implements LoadingView {
    
    @Override
    public void showLoading() {}
    
    @Override
    public void hideLoading() {}
}
