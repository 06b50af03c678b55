package uk.co.quarator.iplayer.common.model;

/**
 * An identifiable item that supplies a title, horizontal and vertical image URLs, and a master
 * brand title.
 */
public interface ImageContentItem extends Identifiable {
    String getTitle();

    String getImageUrl();

    String getVerticalImageUrl();

    String getMasterBrandTitle();
}
