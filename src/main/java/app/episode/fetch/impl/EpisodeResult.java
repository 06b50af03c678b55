/*
 * Holds the episode list that EpisodesFetcher hands to its callback, along with a programme id
 * given at construction.
 */
package app.episode.fetch.impl;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Programme;

public class EpisodeResult {

    private final String id;
    private final List<Programme> episodes;

    public EpisodeResult(String programmeId, List<Programme> episodes) {
        this.id = programmeId;
        this.episodes = episodes;
    }

    public List<Programme> getEpisodes() {
        return episodes;
    }
}
