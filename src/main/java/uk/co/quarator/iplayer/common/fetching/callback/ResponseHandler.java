/*
 * Single-method handler that consumes a Response.
 */
package uk.co.quarator.iplayer.common.fetching.callback;

public interface ResponseHandler {
    void handle(Response response);
}
