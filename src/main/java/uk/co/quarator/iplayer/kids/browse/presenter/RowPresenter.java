/*
 * Owns every browse row on a screen. At construction it builds one ItemRow and one RowView per
 * RowConfig, in source order, and hands the views to the RowsConsumer. A chosen item's navigation
 * event is posted on the bus, and each global navigation event updates the selected id and
 * re-highlights every row. The selected id lives in idProvider, which is replaced on each global
 * event and read whenever a row's data changes. Nothing is fetched here: reload starts loading
 * every row, while onRetry refetches only the rows that are still empty.
 */
package uk.co.quarator.iplayer.kids.browse.presenter;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.iplayer.common.ui.error.RetryListener;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.model.RowConfig;
import uk.co.quarator.iplayer.kids.browse.model.RowSource;
import uk.co.quarator.iplayer.kids.browse.view.RowView;
import uk.co.quarator.iplayer.kids.browse.view.RowsConsumer;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.NavEventListener;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class RowPresenter implements RetryListener {

    private IdProvider idProvider;
    private NavEventBus eventBus;
    private List<ItemRow> items = new ArrayList<ItemRow>();
    private RowListener rowListener;
    private RowsConsumer rowsConsumer;
    private RowSource source;

    private ItemSelectionListener itemListener = new ItemSelectionListener() {
        @Override
        public void onItemSelected(ListItem item) {
            // The event is posted before rowListener is told, so navigation is requested before
            // the chosen-item callback runs.
            eventBus.post(item.getNavItem());
            if(rowListener != null) {
                rowListener.onItemChosen();
            }
        }

        @Override
        public void onDataChanged() {
            // Reapplies the stored id to all rows, because a freshly loaded row starts with every
            // item unhighlighted.
            selectItem(idProvider.getId());
        }
    };

    public RowPresenter(IdProvider idProvider, final NavEventBus eventBus, RowsConsumer rowsConsumer, RowSource rowSource, RowListener rowListener) {
        this.idProvider = idProvider;
        this.eventBus = eventBus;
        this.source = rowSource;
        this.rowListener = rowListener;

        eventBus.register(NavEventBus.NavEventType.GLOBAL, new NavEventListener() {
            @Override
            public void onEvent(NavEvent navEvent) {
                // The id is stored before selecting, so rows that finish loading later highlight
                // the same item through onDataChanged.
                RowPresenter.this.idProvider = new IdProviderFactory().create(navEvent.getId());
                selectItem(navEvent.getId());
            }
        });

        this.rowsConsumer = rowsConsumer;

        List<RowView> rows = new ArrayList<RowView>();
        for (RowConfig config : source.getRows()) {
            RowView view = config.getRowViewProvider().getRowView();
            items.add(new ItemRow(view, itemListener, config.getMetadata(), config.getFetcher(), config.getItemsListener()));
            rows.add(view);
        }

        // Called once with every row view, before any row has fetched data.
        this.rowsConsumer.onRowsReady(rows);
    }

    private void selectItem(String id) {
        for (ItemRow itemsRowView : items) {
            itemsRowView.updateSelection(id);
        }
    }

    @Override
    public void onRetry() {
        for (ItemRow itemsRowView : items) {
            itemsRowView.loadIfEmpty();
        }
    }

    public IdProvider getIdProvider() {
        return idProvider;
    }

    public void reload() {
        for (ItemRow itemsRowView : items) {
            itemsRowView.load();
        }
    }
}
