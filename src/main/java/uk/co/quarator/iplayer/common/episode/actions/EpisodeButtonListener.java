/*
 * Receives the new selected state each time an EpisodeButton is tapped.
 */
package uk.co.quarator.iplayer.common.episode.actions;

public interface EpisodeButtonListener {
    void onToggled(boolean isSelected);

}
