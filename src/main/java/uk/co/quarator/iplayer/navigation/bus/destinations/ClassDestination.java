/*
 * Destination that only wraps a Class object, which its getter returns unchanged.
 */
package uk.co.quarator.iplayer.navigation.bus.destinations;

public class ClassDestination implements Destination2 {
    private final Class destinationClass;

    public ClassDestination(Class<?> destinationClass) {
        this.destinationClass = destinationClass;
    }

    public Class getDestinationClass() {
        return this.destinationClass;
    }
}
