/*
 * Registers callbacks that each receive a MediaPlayer3 through onReady.
 */
package uk.co.quarator.smpan;

public interface PlayerReadyRegistry {
    interface PlayerReadyCallback {
        void onReady(MediaPlayer3 mediaPlayer);
    }

    void register(PlayerReadyCallback call);
}
