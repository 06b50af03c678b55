package app.tracking.model;

/**
 * Defines access to an item's core properties
 */
public interface IdentifiedItem {
  /**
   * Has only ItemInfo's id and name, but does not extend it.
   */
  String getId();

  String getName();
}
