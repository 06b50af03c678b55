package app.tracking.model;

/**
 * Refers to an item which has an id and a name
 */
public interface ItemDetails {
    /**
     * Shares id, name and description with ItemInfo but does not extend it.
     */
    String getId();
    String getName();
    String getSubtitle();
    String getImageUrl();
    String getDescription();
}
