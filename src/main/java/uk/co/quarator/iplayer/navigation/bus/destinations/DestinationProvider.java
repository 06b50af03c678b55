/*
 * Supplies, on demand, the destination an event navigates to.
 */
package uk.co.quarator.iplayer.navigation.bus.destinations;

public interface DestinationProvider {
    Destination2 getDestination();
}
