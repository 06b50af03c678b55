/*
 * Receives the destination taken from a modal navigation event.
 */
package uk.co.quarator.iplayer.navigation.bus.subscribers;

import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;

public interface DestinationListener {
    void onDestination(Destination2 destination);
}
