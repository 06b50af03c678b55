/*
 * Abstract feed element that adds a title, master brand and images to the inherited id. Its
 * getters replace missing nested objects with defaults: an empty string for master brand id and
 * title, and null for image URLs.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import uk.co.quarator.iplayer.common.model.ImageContentItem;

public abstract class IblBrandedFeedElement extends IblFeedElement implements ImageContentItem {
    /**
     * Defaults to the empty string, so getTitle gives "" rather than null unless assigned.
     */
    private String title = "";
    private IblMasterBrand master_brand;
    private IblImages images;

    @Override
    public String getImageUrl() {
        // Null when either the images object or its standard URL is absent; getVerticalImageUrl
        // follows the same rule.
        return images != null && images.getStandard() != null ? images.getStandard() :
                null;
    }

    public String getMasterBrandId() {
        return master_brand != null ? master_brand.getId() : "";
    }

    @Override
    public String getMasterBrandTitle() {
        return master_brand != null ? master_brand.getTitle() : "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVerticalImageUrl() {
        return images != null && images.getVertical() != null ? images.getVertical() : null;
    }
}
