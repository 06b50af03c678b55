/*
 * Declares a view query by name and variables that succeeds with an IblView or fails with a
 * GraphQlResult. A static helper calls that method on a given repository with default arguments
 * filled in.
 */
package app.data.query;

import java.util.Map;

import app.result.Result2;

import kotlin.collections.MapsKt;

import uk.co.quarator.ibl.models.IblView;

public interface QueryRepository {
    Result2<IblView, GraphQlResult> executeViewQuery(String queryName, Map<String, String> variables);

    final class QueryRepositoryDefaults {
        // Falls back to an empty map when the variables argument was omitted (mask bit 2).
        public static Result2 executeViewQuery$default(QueryRepository repository, String queryName, Map variables, int mask, Object marker) {
            // Any non-null marker throws UnsupportedOperationException before delegating, so
            // callers pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: executeViewQuery");
            } else {
                // Only bit 2 is tested: mask 3 also uses the empty map, while mask 1 keeps the
                // given variables.
                if ((mask & 2) != 0) {
                    variables = MapsKt.emptyMap();
                }

                return repository.executeViewQuery(queryName, variables);
            }
        }
    }
}
