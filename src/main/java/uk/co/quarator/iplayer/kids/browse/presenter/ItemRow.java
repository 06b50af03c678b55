/*
 * Drives one browse row. It fetches RowData, builds an ItemPresenter and an ItemView for each
 * item, hands the views to the RowView, and then reports through the ItemSelectionListener and the
 * ItemsListener. The items list is replaced on every successful fetch, and both updateSelection
 * and loadIfEmpty consult it. Fetches that fail with a feed-load or no-connection error are
 * retried from inside the callback, up to five extra attempts in total, because the counter is
 * never reset.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.kids.browse.ItemsListener;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.model.RowData;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.RowView;
import app.feature.marker.FeatureMarker;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

public class ItemRow {

    private FeatureMarker metadata;
    private ItemSelectionListener listener;
    private RowView view;
    /**
     * This list starts empty, so loadIfEmpty keeps fetching until a successful load produces at
     * least one presenter.
     */
    List<ItemPresenter> items = new ArrayList<ItemPresenter>();
    private Fetcher<RowData> fetcher;
    private ItemsListener source;

    public ItemRow(RowView itemsRowView, ItemSelectionListener listener, FeatureMarker metadata,
                   Fetcher<RowData> fetcher, ItemsListener source) {
        view = itemsRowView;
        this.listener = listener;
        this.metadata = metadata;
        this.fetcher = fetcher;
        this.source = source;
        itemsRowView.clear();
    }

    /**
     * Highlights each presenter whose id equals the given id and clears the rest, and tells the
     * RowView the index of each match. For example, with ids [a, b, c] and id b, a and c are
     * cleared, b is highlighted and highlightItem(1) is called. A null id matches nothing, so
     * every item is left unhighlighted.
     */
    public void updateSelection(String id) {
        for(int i = 0; i < items.size(); i++) {
            ItemPresenter item = items.get(i);
            boolean isSelected = item.getItemId().equals(id);
            item.updateHighlight(isSelected);

            if(isSelected) {
                view.highlightItem(i);
            }
        }
    }

    private FetchCallback<RowData> fetchCallback = new FetchCallback<RowData>() {

        // One counter is shared by every fetch from this row, including those started by load and
        // loadIfEmpty, so retries never total more than five.
        int retryCount = 0;

        @Override
        public void onError(FetcherError error) {
            // Errors of any other kind are not retried, and the row keeps whatever it showed
            // before.
            if (error == FetcherError.FEED_LOAD_ERROR || error == FetcherError.NO_CONNECTION_ERROR) {
                if (retryCount < 5) {
                    retryCount++;
                    fetcher.fetch(fetchCallback);
                }
            }
        }

        @Override
        public void onSuccess(RowData rowData) {
            List<ItemView> itemViews = new ArrayList<ItemView>();

            items = new ArrayList<ItemPresenter>();
            for (ListItem item : rowData.getItems()) {
                ItemView itemView = item.getViewFactory().createView(item);

                // Items whose factory returns null are skipped. The presenter and view lists stay
                // aligned with each other, but their indices may not match rowData.getItems().
                if(itemView != null) {
                    ItemPresenter presenter = new ItemPresenter(itemView, item);
                    presenter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(ListItem item) {
                            listener.onItemSelected(item);
                        }
                    });
                    items.add(presenter);
                    itemViews.add(itemView);
                }
            }

            view.setTitle(rowData.getTitle());
            view.setRows(itemViews);

            // onDataChanged runs after the views are set so the selection can be reapplied to the
            // new presenters. The ItemsListener then receives the same list held in items.
            listener.onDataChanged();
            source.onItemsLoaded(items);
        }
    };

    public void load() {
        fetcher.fetch(fetchCallback);
    }

    public void loadIfEmpty() {
        if (items.isEmpty()) {
            fetcher.fetch(fetchCallback);
        }
    }
}
