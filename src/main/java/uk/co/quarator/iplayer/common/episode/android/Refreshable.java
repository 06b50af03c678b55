/*
 * Callback that EpisodeCard hands to EpisodeActions.subscribe so the card can be told to reload.
 */
package uk.co.quarator.iplayer.common.episode.android;

public interface Refreshable {
    public void loadEpisode();
}
