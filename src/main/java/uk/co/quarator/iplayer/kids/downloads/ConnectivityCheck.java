/*
 * Playback precondition that checks connectivity once, at registration. The listener gets onReady
 * when connected and onFailure otherwise, called straight away inside register. The listener is
 * not kept, so later connectivity changes are not reported.
 */
package uk.co.quarator.iplayer.kids.downloads;

import uk.co.quarator.iplayer.common.util.ConnectivityChecker;
import uk.co.quarator.iplayer.playback.media.metadata.PlaybackCallbackRegistry;

class ConnectivityCheck implements PlaybackCallbackRegistry {

    private final ConnectivityChecker connectivity;

    ConnectivityCheck(ConnectivityChecker connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public void register(PlaybackCallbackRegistry.Listener listener) {
        if (connectivity.isConnected()) {
            listener.onReady();
        } else {
            listener.onFailure();
        }
    }
}
