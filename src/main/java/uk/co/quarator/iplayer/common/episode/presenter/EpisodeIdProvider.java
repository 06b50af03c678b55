package uk.co.quarator.iplayer.common.episode.presenter;

/**
 * The id of the episode version the user picked, or null when none was picked.
 */
public interface EpisodeIdProvider {
    String getEpisodeId();
}
