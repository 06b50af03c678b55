/*
 * Holds standard and vertical image URLs set in the constructor. IblBrandedFeedElement treats a
 * null URL here as no image.
 */
package uk.co.quarator.iplayer.common.ibl.model;

public class IblImages {
    private String standard;
    private String vertical;

    public IblImages(String standard, String vertical) {
        this.standard = standard;
        this.vertical = vertical;
    }

    public String getStandard() {
        return standard;
    }

    public String getVertical() {
        return vertical;
    }
}
