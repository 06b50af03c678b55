package app.data.request;

import app.result.Result2;

/**
 * Runs a Request, succeeding with a String or failing with an HttpError.
 */
public interface RequestRepository {
    Result2<String, HttpError> getRequest(Request request);

    Result2<String, HttpError> postRequest(Request request);
}
