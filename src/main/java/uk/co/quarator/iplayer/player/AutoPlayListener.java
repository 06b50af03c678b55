/*
 * Receives auto-play triggers and changes to whether auto-play is enabled.
 */
package uk.co.quarator.iplayer.player;

public interface AutoPlayListener {
    void onAutoPlay();

    void setAutoPlay(boolean isAutoPlayEnabled);
}
