/*
 * An image content item that groups other identifiable elements and reports their count, a
 * collection type and an editorial label; it also declares a separate group-type enum.
 */
package uk.co.quarator.iplayer.common.model;

import java.util.List;

import uk.co.quarator.iplayer.common.ibl.model.IblLabels;

public interface Collection extends ImageContentItem {
    List<Identifiable> getCollectionElements();

    int getCount();

    CollectionType getCollectionType();

    IblLabels getEditorialLabel();

    enum CollectionType {
        EDITORIAL,
        SERIES,
        POPULAR,
        BROADCAST_LIVE,
        SCHEDULE,
        BROADCAST_UNAVAILABLE
    }

    enum GroupType {
        CURATED,
        AUTOMATED,
        TLEO,
        EVENT,
        NONE
    }
}
