/*
 * Pairs a page number with the collection data returned for that page.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import uk.co.quarator.iplayer.common.model.Collection;

public interface CollectionPage {
    int getPage();

    Collection getCollection();
}
