/*
 * Declares a fetch of Episode details by id and variables that succeeds with an Episode or fails
 * with an IblError2. A static helper calls that method on a given repository with default
 * arguments filled in.
 */
package app.data.episode;

import java.util.Map;

import kotlin.collections.MapsKt;

import app.result.Result2;

import uk.co.quarator.ibl.models.episode.Episode;

public interface EpisodeRepository {
    Result2<Episode, IblError2> executeEpisodeDetailsRequest(String episodeId, Map<String, String> variables);

    final class EpisodeRepositoryDefaults {
        // Falls back to an empty map when the variables argument was omitted (mask bit 2).
        public static Result2 executeEpisodeDetailsRequest$default(EpisodeRepository repository, String episodeId, Map variables, int mask, Object marker) {
            // Any non-null marker throws UnsupportedOperationException before delegating, so
            // callers pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: executeEpisodeDetailsRequest");
            } else {
                // Only bit 2 is tested: mask 3 also swaps in the empty map, while mask 1 keeps the
                // given variables.
                if ((mask & 2) != 0) {
                    variables = MapsKt.emptyMap();
                }

                return repository.executeEpisodeDetailsRequest(episodeId, variables);
            }
        }
    }
}
