/*
 * Immutable pairing of a page number with the Collection shown on that page, both fixed at
 * construction.
 */
package uk.co.quarator.iplayer.common.ibl.model;

import uk.co.quarator.iplayer.common.collections.configurable.CollectionPage;
import uk.co.quarator.iplayer.common.model.Collection;

public class IblCollectionPage implements CollectionPage {

    private final Collection mCollection;
    private final int mPage;

    public IblCollectionPage(int page, Collection collection) {
        mPage = page;
        mCollection = collection;
    }

    @Override public Collection getCollection() {
        return mCollection;
    }

    @Override public int getPage() {
        return mPage;
    }
}
