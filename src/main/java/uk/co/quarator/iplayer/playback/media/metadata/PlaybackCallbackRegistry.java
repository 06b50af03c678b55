/*
 * Accepts a Listener that is notified through onReady or onFailure.
 */
package uk.co.quarator.iplayer.playback.media.metadata;

public interface PlaybackCallbackRegistry {

    interface Listener {
        void onReady();
        void onFailure();
    }

    void register(Listener callback);
}
