/*
 * Builds the localized label for a collection's item count, choosing series or generic wording and
 * singular or plural form.
 */
package uk.co.quarator.iplayer.common.collections.view;

import android.content.Context;

import app.resources.StringResources;

import uk.co.quarator.iplayer.common.model.Collection.CollectionType;

public class CollectionCountFormatter {

    private int count;
    private Context context;
    private CollectionType collectionType;

    public CollectionCountFormatter(Context context, CollectionType collectionType, int count) {
        this.context = context;
        this.collectionType = collectionType;
        this.count = count;
    }

    public String getCountLabel() {
        // Only counts above 1 are plural, so 0 and 1 both get the singular string; for example, a
        // non-series collection with 1 item uses item_count_singular.
        final boolean isPlural = count > 1;
        int labelKey = StringResources.item_count_singular;

        if (collectionType == CollectionType.SERIES) {
            if (isPlural) {
                labelKey = StringResources.series_count_plural;
            } else {
                labelKey = StringResources.series_count_singular;
            }
        } else {
            if (isPlural) {
                labelKey = StringResources.item_count_plural;
            } 
        }

        // The chosen string is used as a format pattern with the count as its one argument.
        return String.format(context.getString(labelKey), count);
    }
}
