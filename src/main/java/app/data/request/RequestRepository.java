package app.data.request;

import app.result.Result2;

/**
 * Runs an HttpRequest, succeeding with a String or failing with an HttpError.
 */
public interface RequestRepository {
    Result2<String, HttpError> execute(HttpRequest request);

    Result2<String, HttpError> executeRetrying(HttpRequest request);
}
