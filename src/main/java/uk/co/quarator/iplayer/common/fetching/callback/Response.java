/*
 * Marker type with no members, passed to ResponseHandler.handle.
 */
package uk.co.quarator.iplayer.common.fetching.callback;

public interface Response {
}
