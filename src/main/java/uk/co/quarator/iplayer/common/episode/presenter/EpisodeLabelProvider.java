/*
 * Supplies an episode identifier string on request.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

public interface EpisodeLabelProvider {
    String getEpisodeId();
}
