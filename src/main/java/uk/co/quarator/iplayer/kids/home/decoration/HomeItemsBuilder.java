/*
 * Turns a highlights result into the home page's cell list. Each view model is paired with a
 * binder, and a view-holder factory is registered for each of the three view model types.
 * withParams must be called first, because it stores the result that getCells reads without a null
 * check. Programmes become episode cells and promotions become programme cells. Editorial or
 * series collections become collection cells whose binders come from a CollectionCellBuilder. Any
 * other item adds nothing, and feed order is kept.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.content.Context;

import androidx.core.content.ContextCompat;

import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModel;
import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModelFactory;
import uk.co.quarator.iplayer.common.highlights.HighlightsResult;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.ibl.model.IblPromotion;
import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.common.model.FeedContext;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.common.util.BooleanCondition;
import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.collections.CollectionItemsCallback;
import uk.co.quarator.iplayer.kids.home.HomeCollectionsListener;
import uk.co.quarator.iplayer.kids.w.settings.ConstantSettingsProvider;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import app.brand.theme.BrandTheme;
import app.ui.episode.cells.BrandColorsProvider;
import app.ui.episode.cells.EpisodeCellBinder;
import app.ui.episode.cells.EpisodeCellFactory;
import app.ui.episode.cells.EpisodeCellMapper;
import app.ui.episode.cells.EpisodeCellViewModel;
import app.ui.cells.programme.CellViewHolderFactory;
import app.ui.cells.programme.ProgrammeCellBinder;
import app.ui.cells.programme.ProgrammeCellMapper;
import app.ui.cells.programme.ProgrammeCellViewModel;
import app.tracking.model.IblConfig;
import app.stream.CellEntry;
import app.stream.CellList;
import app.stream.PageSource;

public class HomeItemsBuilder implements PageSource<HighlightsResult> {
    private final Context context;
    private final HomeCollectionsListener homeSource;
    private final BrandColorsProvider itemsProvider;
    private final IblConfig feedGateway;
    private final ImageLoader imageLoader;
    /**
     * One generator lives as long as this builder. It is shared by both mappers and the collection
     * ids and kept across getCells calls.
     */
    private final IdGenerator cellBuilder = new IdGenerator();
    private HighlightsResult highlights;
    /**
     * Null until setCollectionListener is called. Whatever value it holds when getCells runs goes
     * into the CollectionCellBuilder.
     */
    private CollectionItemsCallback collectionListener;

    public HomeItemsBuilder(Context context, HomeCollectionsListener homeSource, BrandColorsProvider itemsProvider, IblConfig feedGateway, ImageLoader imageLoader) {
        this.context = context;
        this.homeSource = homeSource;
        this.itemsProvider = itemsProvider;
        this.feedGateway = feedGateway;
        this.imageLoader = imageLoader;
    }

    @Override
    public CellList getCells() {
        CellList cells = new CellList();
        cells.putViewFactory(EpisodeCellViewModel.class, new EpisodeCellFactory());
        cells.putViewFactory(ProgrammeCellViewModel.class, new CellViewHolderFactory());
        cells.putViewFactory(CollectionCellViewModel.class, new CollectionViewHolderFactory());
        // The brand theme comes from the stored result's feed and colours every mapper and
        // collection cell.
        final BrandTheme brand = highlights.getFeed();
        EpisodeCellMapper episodeMapper = new EpisodeCellMapper(cellBuilder, itemsProvider, brand, context,
                ContextCompat.getColor(context, R.color.live));
        ProgrammeCellMapper programmeMapper = new ProgrammeCellMapper(cellBuilder, brand.getEditorialLabelBackgroundColour(context), brand.getEditorialLabelTextColour());
        // Captures the highlights group and its item count, and is shared by every collection view
        // model built below.
        FeedContext feedContext = new FeedContext(highlights.getHighlights().getGroup(), highlights.getHighlights().getItems().size());
        BooleanCondition flagChecker = new ResourceFlagChecker(context);
        OrientationHelper orientationHelper = new OrientationHelper(context);
        boolean isPhoneDevice = flagChecker.check();
        boolean isPortrait = orientationHelper.isPortrait();
        // Collection cells get a single span only when the flag check passes and the device is not
        // in portrait. Every other case gets DOUBLE.
        CellViewModel.CELL_SPAN span = isPhoneDevice && !isPortrait ? CellViewModel.CELL_SPAN.SINGLE : CellViewModel.CELL_SPAN.DOUBLE;
        CollectionCellBuilder collectionCellBuilder = new CollectionCellBuilder(collectionListener, isPhoneDevice, isPortrait, feedGateway, homeSource, imageLoader);
        for (final Identifiable item : highlights.getHighlights().getItems()) {
            if (item instanceof Programme) {
                // The highlights field is read when the click happens, so the action uses whatever
                // result withParams stored last.
                Action episodeAction = new Action() {
                    @Override
                    public void run() {
                        homeSource.createClickAction(highlights.getHighlights().getItems(), (Programme) item).run();
                    }
                };

                cells.addCell(new CellEntry(
                        episodeMapper.map(item),
                        new EpisodeCellBinder(episodeAction)));

            } else if (item instanceof IblPromotion) {
                IblPromotion promotion = (IblPromotion) item;
                cells.addCell(new CellEntry(
                        programmeMapper.map(promotion),
                        new ProgrammeCellBinder(homeSource.createItemAction(promotion))));
            }
            // A separate if rather than else-if, so an item is tested as a collection even after
            // matching a branch above.
            if (item instanceof IblCollection) {
                IblCollection collection = (IblCollection) item;
                // Each collection's cell id is generated from its own id by the shared generator.
                CollectionCellViewModelFactory factory = new CollectionCellViewModelFactory(context, span, collection, cellBuilder.generateId(collection.getId()));
                CollectionCellViewModel collectionProgramme = null;
                // Only EDITORIAL and SERIES produce a view model, both through the same factory
                // call. Any other type leaves it null, so the item adds no cell.
                if (collection.getCollectionType().equals(Collection.CollectionType.EDITORIAL)) {
                    collectionProgramme = factory.createViewModel(brand, feedContext);
                } else if (collection.getCollectionType().equals(Collection.CollectionType.SERIES)) {
                    collectionProgramme = factory.createViewModel(brand, feedContext);
                }
                ConstantSettingsProvider editorialProvider = new ConstantSettingsProvider(brand);
                if (collectionProgramme != null) {
                    // The collection binder also receives the full highlights item list.
                    cells.addCell(new CellEntry(collectionProgramme, collectionCellBuilder.createBinder(collection, editorialProvider, highlights.getHighlights().getItems())));
                }
            }
        }
        return cells;
    }

    public void setCollectionListener(CollectionItemsCallback collectionListener) {
        this.collectionListener = collectionListener;
    }

    @Override
    public PageSource withParams(HighlightsResult parameters) {
        highlights = parameters;
        return this;
    }
}
