/*
 * Declares a view query by name and variables that succeeds with a String or fails with a
 * GraphQlResult.
 */
package app.data.query;

import java.util.Map;

import app.result.Result2;

public interface QueryPort {
    Result2<String, GraphQlResult> executeViewQuery(String queryName, Map<String, String> variables);
}
