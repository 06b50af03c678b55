/*
 * Bundles what RowPresenter needs to build one ItemRow: a view provider, feature metadata, a data
 * fetcher and a listener told when items load.
 */
package uk.co.quarator.iplayer.kids.browse.model;

import app.feature.marker.FeatureMarker;
import app.fetch.core.Fetcher;
import uk.co.quarator.iplayer.kids.browse.ItemsListener;
import uk.co.quarator.iplayer.kids.browse.view.RowViewProvider;

public interface RowConfig {

    RowViewProvider getRowViewProvider();
    FeatureMarker getMetadata();
    Fetcher<RowData> getFetcher();
    ItemsListener getItemsListener();
}
