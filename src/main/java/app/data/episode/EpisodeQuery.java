/*
 * Declares an episode query by id and variables that yields a String or an IblError2.
 */
package app.data.episode;

import java.util.Map;

import app.result.Result2;

public interface EpisodeQuery {
    Result2<String, IblError2> executeEpisodeQuery(String episodeId, Map<String, String> variables);
}
