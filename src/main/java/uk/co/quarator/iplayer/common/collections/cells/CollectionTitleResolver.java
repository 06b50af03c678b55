/*
 * Chooses the master-brand title shown on a collection cell from the collection type. POPULAR
 * shows the popular label string, and EDITORIAL and SERIES show the given title, with one
 * configured title swapped for its replacement string. Every other type resolves to null.
 */
package uk.co.quarator.iplayer.common.collections.cells;

import android.content.Context;

import app.resources.StringResources;

import uk.co.quarator.iplayer.common.model.Collection;

public class CollectionTitleResolver {

    private final Context context;
    private final Collection.CollectionType collectionType;
    private final String title;

    public CollectionTitleResolver(Context context, Collection.CollectionType collectionType,
                                   String title) {
        this.context = context;
        this.collectionType = collectionType;
        this.title = title;
    }

    /**
     * collectionType must be non-null or the switch throws NullPointerException, and title must be
     * non-null for EDITORIAL and SERIES because equals is called on it.
     */
    public String resolveTitle() {
        String resolved;
        switch (collectionType) {
            case POPULAR:
                resolved = context.getString(StringResources.popularCollectionLabel);
                break;
            case EDITORIAL:
            case SERIES:
                if (title.equals(context.getString(StringResources.replacedCategoryLabel))) {
                    resolved = context.getString(StringResources.categoryLabelReplacement);
                } else {
                    resolved = title;
                }
                break;
            default:
                resolved = null;
        }
        return resolved;
    }
}
