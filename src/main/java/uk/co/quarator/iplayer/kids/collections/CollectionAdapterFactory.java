/*
 * Turns a Collection into a CellList of programme cells for a stream list, acting as a PageSource.
 * withParams stores the collection and must come before getCells. getCells registers the
 * view-holder factory for item view models, then builds one cell per collection element through a
 * CellRegistry. Each cell's binder carries an action that reports a tap, with the full element
 * list and the tapped programme, to whichever listener is set when the tap happens.
 */
package uk.co.quarator.iplayer.kids.collections;

import app.stream.CellConverter;
import app.stream.CellList;
import app.stream.CellRegistry;
import app.stream.PageSource;

import java.util.List;

import uk.co.quarator.iplayer.common.collections.CollectionBranding;
import uk.co.quarator.iplayer.common.collections.cells.CollectionCellBinder;
import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewHolderFactory;
import uk.co.quarator.iplayer.common.collections.cells.CollectionItemViewModel;
import uk.co.quarator.iplayer.common.collections.cells.CollectionItemViewModelFactory;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;

public class CollectionAdapterFactory implements PageSource<Collection> {

    /**
     * One instance is passed to every item view model factory this object builds, across all
     * getCells calls.
     */
    private IdGenerator streamAdapterBuilder = new IdGenerator();
    private boolean showTitle;
    private Collection.CollectionType collectionType;
    private ImageLoader imageLoader;
    private CollectionBranding branding;

    /**
     * Set by withParams; it stays null until then, so getCells would fail with a
     * NullPointerException.
     */
    private Collection collection;
    /**
     * May be set or replaced after the cells are built, because each action reads this field only
     * when it runs.
     */
    private CollectionItemListener listener;

    public CollectionAdapterFactory(CollectionBranding branding,
                                    Collection.CollectionType collectionType,
                                    boolean showTitle,
                                    ImageLoader imageLoader) {
        this.branding = branding;
        this.collectionType = collectionType;
        this.showTitle = showTitle;
        this.imageLoader = imageLoader;
    }

    /**
     * items is captured so that every tap reports the same list alongside its own programme.
     */
    private CellConverter<Programme> buildCellFactory(final List<Identifiable> items) {
        return new CellConverter<Programme>() {
            @Override
            public CellBinder toCell(final Programme programme) {
                Action cellAction = new Action() {
                    @Override
                    public void run() {
                        // With no listener set, taps are ignored.
                        if (listener != null) {
                            listener.onItemSelected(items, programme);
                        }
                    }
                };
                return new CollectionCellBinder(cellAction, imageLoader);
            }
        };
    }


    private void registerCellFactory(CellRegistry registry,
                                     CollectionItemViewModelFactory itemFactory) {
        // Programme elements are mapped to view models by itemFactory and to binders by the
        // converter built here.
        registry.addCell(Programme.class, itemFactory, buildCellFactory(collection.getCollectionElements()));
    }

    private void registerViewTypes(CellList cellList) {
        // Tells the list how entries of type CollectionItemViewModel become view holders.
        cellList.putViewFactory(CollectionItemViewModel.class, new CollectionCellViewHolderFactory());
    }

    private void buildSections(CellList cellList) {
        CellRegistry cellRegistry = new CellRegistry();

        CollectionItemViewModelFactory itemViewModelFactory = new CollectionItemViewModelFactory(
                streamAdapterBuilder,
                collectionType,
                collection.getCollectionElements(),
                branding,
                showTitle);

        registerCellFactory(cellRegistry, itemViewModelFactory);
        // setItems runs the elements through the registered Programme mapping to produce the
        // cells.
        cellList.addCells(cellRegistry.setItems(collection.getCollectionElements()).buildCells());
    }

    @Override
    public CellList getCells() {
        // A fresh CellList is built on each call.
        CellList cellList = new CellList();
        registerViewTypes(cellList);
        buildSections(cellList);
        return cellList;
    }

    public void setListener(CollectionItemListener listener) {
        this.listener = listener;
    }

    @Override
    public PageSource withParams(Collection collection) {
        // Returns this same instance, so the factory holds one collection at a time.
        this.collection = collection;
        return this;
    }

}
