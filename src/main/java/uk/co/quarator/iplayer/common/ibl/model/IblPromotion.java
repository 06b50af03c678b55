/*
 * Promotion feed element that serves PromotedItem readers straight from its fields. Images,
 * labels, subtitle, title and url are each returned exactly as stored, with no defaults, so any
 * field missing from the data reads as null.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import uk.co.quarator.iplayer.common.model.PromotedItem;

public class IblPromotion extends IblFeedElement implements PromotedItem {

    private IblImages images;
    private IblPromotionLabels labels;
    private String subtitle;
    private String title;
    private String url;

    @Override
    public IblImages getImages() {
        return images;
    }

    @Override
    public IblPromotionLabels getLabels() {
        return labels;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
