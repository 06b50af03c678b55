package app.tracking.model;

/**
 * Defines access to an item's title.
 */
public interface TitledItem {
  /**
   * The title is kept apart from NamedItem's label; each interface stands alone.
   */
  String getTitle();
}
