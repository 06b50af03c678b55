/*
 * Chooses the cell binder for a collection using two display modes fixed at construction. Each
 * createBinder call wraps the collection, settings and items in two deferred callbacks. One
 * reports loaded items to the collection callback, and the other reports the collection to the
 * home listener. The call then returns the binder that matches the collection type and the modes.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.tracking.model.IblConfig;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.kids.collections.CollectionItemsCallback;
import uk.co.quarator.iplayer.kids.w.settings.SettingsProvider;
import uk.co.quarator.iplayer.kids.home.HomeCollectionsListener;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CollectionCellBuilder {


    private final HomeCollectionsListener homeListener;
    private final IblConfig urlTemplates;
    private final CollectionItemsCallback collectionActions;
    private final ImageLoader imageLoader;
    private boolean editorialMode;
    private boolean coverMode;

    CollectionCellBuilder(CollectionItemsCallback collectionActions,
                          boolean editorialMode,
                          boolean coverMode,
                          IblConfig urlTemplates,
                          HomeCollectionsListener homeListener,
                          ImageLoader imageLoader) {

        this.editorialMode = editorialMode;
        this.coverMode = coverMode;
        this.urlTemplates = urlTemplates;
        this.homeListener = homeListener;
        this.collectionActions = collectionActions;
        this.imageLoader = imageLoader;
    }

    /**
     * Used for any collection type other than EDITORIAL and SERIES, so cells of those types get a
     * binder that sets nothing.
     */
    private CellBinder createEmptyBinder() {
        return new CellBinder() {
            @Override
            public void bind(RecyclerView.ViewHolder viewHolder, CellViewModel model) {
            }
        };
    }

    public CellBinder createBinder(final IblCollection collection,
                                   final SettingsProvider settings,
                                   final List<Identifiable> items) {
        // Runs only when triggered, here by a click on an editorial cell, and passes the tertiary
        // setting with the items and the collection.
        Action action = new Action() {
            @Override
            public void run() {
                collectionActions.onItemsLoaded(settings.getTertiary(), items, collection);
            }
        };

        // Only the CollectionCellBinder branch receives this listener, and it hands it to its
        // promo presenter.
        CollectionPromoPresenter.ClickListener clickListener = new CollectionPromoPresenter.ClickListener() {
            @Override
            public void onClick() {
                homeListener.onCollectionsReady(items, collection);
            }
        };

        switch (collection.getCollectionType()) {
            case EDITORIAL:
            case SERIES:
                // Editorial mode wins over cover mode. Editorial mode gives EditorialCellBinder;
                // otherwise cover mode gives CollectionCellBinder2 with the secondary setting, and
                // the remaining case gives CollectionCellBinder with the primary one. For example,
                // editorialMode false and coverMode true yield CollectionCellBinder2.
                return editorialMode ?
                        new EditorialCellBinder(action) : coverMode ?
                        new CollectionCellBinder2(
                                urlTemplates,
                                settings.getSecondary(),
                                homeListener,
                                imageLoader) : new CollectionCellBinder(
                                urlTemplates,
                                settings.getPrimary(),
                                homeListener,
                                clickListener,
                                imageLoader);
            default:
                return createEmptyBinder();
        }
    }


}
