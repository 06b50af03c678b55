/*
 * Feeds the shows screen. withParams stores the programmes, then getCells groups them by letter
 * and turns each entry into a cell through a registry that pairs each entry class with a
 * view-model mapper and a binder factory. Headers become text cells styled by ShowCellMapper.
 * Programmes become ProgrammeCellViewModel cells bound by ProgrammeCellBinder, whose click opens
 * the programme's first item. withParams must be called before getCells, because getCells passes
 * the stored list straight to the grouper.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import android.content.Context;

import app.cells.CellBinder;
import app.cells.CellModel;
import app.cells.TextCellFactory;
import app.stream.CellConverter;
import app.stream.CellList;
import app.stream.CellRegistry;
import app.stream.PageSource;

import java.util.List;

import uk.co.quarator.iplayer.common.images.ImageLoader;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker;
import uk.co.quarator.iplayer.kids.shows.OpenStackedEpisodeAction;
import uk.co.quarator.iplayer.kids.shows.list.cell.ProgrammeCellBinder;
import uk.co.quarator.iplayer.kids.shows.list.cell.ProgrammeCellMapper;
import uk.co.quarator.iplayer.kids.shows.list.cell.ProgrammeCellViewFactory;
import uk.co.quarator.iplayer.kids.shows.list.cell.ProgrammeCellViewModel;
import uk.co.quarator.iplayer.kids.ui.CellStyle;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.style.TextCellStyle;

public class ShowsListPresenter implements PageSource<List<Programme2>> {

    /**
     * One generator serves both mappers, so header and programme ids come from the same instance.
     */
    private IdGenerator idGenerator = new IdGenerator();
    private TextCellStyle cellStyle;
    private CellStyle uiConfig;
    private List<Programme2> programmes;
    private Context context;
    private ImageLoader imageLoader;

    public ShowsListPresenter(Context context, TextCellStyle cellStyle, CellStyle uiConfig, ImageLoader imageLoader) {
        this.context = context;
        this.cellStyle = cellStyle;
        this.uiConfig = uiConfig;
        this.imageLoader = imageLoader;
    }

    private CellConverter<ProgrammeListItem> createProgrammeCellFactory() {
        return new CellConverter<ProgrammeListItem>() {

            @Override
            public uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder toCell(ProgrammeListItem item) {
                new AlphabeticalGrouper();
                // A click opens the programme's first item. The grouper only passes on programmes
                // with at least one item, so index 0 exists here.
                final StreamAction clickListener = new OpenStackedEpisodeAction(context, (Programme) item.getProgramme().getItems().get(0));
                // ProgrammeCellBinder takes an Action, so the StreamAction is wrapped.
                Action clickAction = new Action() {
                    @Override
                    public void run() {
                        clickListener.run();
                    }
                };
                return new ProgrammeCellBinder(clickAction, imageLoader);
            }
        };
    }

    private CellConverter<ShowListItem> createHeaderCellFactory() {
        return new CellConverter<ShowListItem>() {
            @Override
            public uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder toCell(ShowListItem item) {
                // Header cells get a plain CellBinder and no click handling.
                return new CellBinder();
            }
        };
    }

    /**
     * Headers span two columns only when the resource flag is set and the device is in landscape;
     * any other combination gives a single span.
     */
    private uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel.CELL_SPAN computeCellSpan() {
        // This is worked out on each getCells call, so a rebuild after rotation picks up the new
        // orientation.
        boolean flagSet = new ResourceFlagChecker(context).isFlagSet();
        boolean landscape = new OrientationHelper(context).isLandscape();
        if (flagSet && landscape) {
            return uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel.CELL_SPAN.DOUBLE;
        }
        return uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel.CELL_SPAN.SINGLE;
    }

    @Override
    public CellList getCells() {
        AlphabeticalGrouper grouper = new AlphabeticalGrouper();
        CellList cellList = new CellList();
        // Pairs each view model class with the factory that creates its view holder: CellModel
        // headers use the text cell factory and programme models use the programme cell factory.
        cellList.putViewFactory(CellModel.class, new TextCellFactory());
        cellList.putViewFactory(ProgrammeCellViewModel.class, new ProgrammeCellViewFactory());

        CellRegistry cellRegistry = new CellRegistry();
        // The span is computed once per build and passed to the header mapper. setItems receives
        // the grouped header and programme entries.
        cellRegistry
                .addCell(HeaderListItem.class, new ShowCellMapper(cellStyle, idGenerator, computeCellSpan()), createHeaderCellFactory())
                .addCell(ProgrammeListItem.class, new ProgrammeCellMapper(uiConfig, idGenerator), createProgrammeCellFactory())
                .setItems(grouper.groupByLetter(programmes).getItems());
        cellList.addCells(cellRegistry.buildCells());

        return cellList;
    }

    @Override
    public PageSource withParams(List<Programme2> params) {
        // Stores the list without copying it; the grouper later sorts this same list in place.
        this.programmes = params;
        return this;
    }
}
