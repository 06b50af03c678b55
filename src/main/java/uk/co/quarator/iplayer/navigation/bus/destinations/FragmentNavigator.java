/*
 * Shows the destination supplied by a provider in the UI.
 */
package uk.co.quarator.iplayer.navigation.bus.destinations;

public interface FragmentNavigator {
    void navigate(DestinationProvider destinationProvider);
}
