/*
 * Contract for asking an item whether it is available.
 */
package app.tracking.model;

public interface AvailabilityItem {
  boolean isAvailable();
}
