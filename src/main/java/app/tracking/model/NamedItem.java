package app.tracking.model;

/**
 * Defines access to an item's label.
 */
public interface NamedItem {
  /**
   * The label is kept apart from TitledItem's title; each interface stands alone.
   */
  String getLabel();
}
