/*
 * Declares a factory that gives a Fetcher for a programme's list of episodes.
 */
package app.episode.fetch;

import java.util.List;

import app.fetch.core.Fetcher;
import uk.co.quarator.iplayer.common.model.Programme;

public interface EpisodeFetcherFactory {

    Fetcher<List<Programme>> fetchEpisodes(Programme programme);
}
