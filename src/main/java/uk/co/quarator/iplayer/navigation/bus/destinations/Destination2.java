/*
 * Marker type for navigation targets; it declares no members.
 */
package uk.co.quarator.iplayer.navigation.bus.destinations;

public interface Destination2 {
}
