package uk.co.quarator.iplayer.common.util;

/**
 * Marker interface.
 */
public interface Marker{
}
