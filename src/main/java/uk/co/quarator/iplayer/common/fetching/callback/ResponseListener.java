/*
 * Listener whose onResponse receives a ResponseHandler.
 */
package uk.co.quarator.iplayer.common.fetching.callback;

public interface ResponseListener {
    void onResponse(ResponseHandler responseHandler);
}
