package app.tracking.model;

public interface ItemFlags {
    /**
     * Five independent boolean flags, plus a badge returned as a string.
     */
    boolean isFeatured();
    boolean isNew();
    boolean isPremium();
    boolean isHidden();
    String getBadge();
    boolean isDownloadable();
}
