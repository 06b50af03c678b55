/*
 * Contract for an identifiable promoted entry that exposes images, title, subtitle, URL and
 * promotion labels.
 */
package uk.co.quarator.iplayer.common.model;

import uk.co.quarator.iplayer.common.ibl.model.IblImages;
import uk.co.quarator.iplayer.common.ibl.model.IblPromotionLabels;

public interface PromotedItem extends Identifiable {
    IblImages getImages();

    String getTitle();

    String getUrl();

    String getSubtitle();

    IblPromotionLabels getLabels();
}
