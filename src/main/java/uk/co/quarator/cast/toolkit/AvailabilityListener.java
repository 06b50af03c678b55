/*
 * Receives a flag whenever cast availability changes; true means available.
 */
package uk.co.quarator.cast.toolkit;

public interface AvailabilityListener {
    void onAvailabilityChanged(boolean available);
}
