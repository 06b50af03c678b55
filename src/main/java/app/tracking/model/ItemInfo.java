package app.tracking.model;

/**
 * Defines access to core attributes for an item identified by an identifier.
 */
public interface ItemInfo {
  /**
   * Same four members as DetailedItem, yet the two types are unrelated.
   */
  String getId();

  String getName();

  String getDescription();

  String getType();
}
