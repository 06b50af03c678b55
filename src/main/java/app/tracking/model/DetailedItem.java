package app.tracking.model;

/**
 * Refers to an item which has an id and a name and has a description
 */
public interface DetailedItem {
  /**
   * Same four members as ItemInfo, yet the two types are unrelated.
   */
  String getId();

  String getName();

  String getDescription();

  String getType();
}
