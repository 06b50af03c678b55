/*
 * Turns a SearchResponse into a list of search cells. withParams stores the response and returns
 * this same module. getCells then builds a fresh CellList that maps each Programme2 through
 * ProgrammeCellMapper and gives it a SearchCellBinder, whose click opens the programme's first
 * item through the ItemCellMapper.
 */
package app.search.ui;

import app.stream.CellConverter;
import app.stream.CellList;
import app.stream.CellRegistry;
import app.stream.ItemCellMapper;
import app.stream.PageSource;
import uk.co.quarator.iplayer.common.model.Programme2;
import uk.co.quarator.iplayer.common.util.Action;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;

public class SearchModule implements PageSource<SearchResponse> {

    /**
     * One IdGenerator is kept for the module's lifetime and shared across getCells calls.
     */
    private IdGenerator cellsAdapter = new IdGenerator();
    private SearchResponse searchResult;
    private ItemCellMapper navigator;

    public SearchModule(ItemCellMapper navigator) {
        this.navigator = navigator;
    }

    private CellConverter<Programme2> createCellBinderFactory() {
        return new CellConverter<Programme2>() {
            @Override
            public CellBinder toCell(final Programme2 programme) {

                Action action = new Action() {
                    @Override
                    public void run() {

                        // mapItem returns an action that is run at click time; the programme must
                        // have at least one item.
                        navigator.mapItem(programme.getItems().get(0)).run();
                    }
                };

                return new SearchCellBinder(action);
            }
        };
    }

    @Override
    public CellList getCells() {

        CellList cellList = new CellList();

        // Registers the view holder factory for SearchCellModel rows, the model type that
        // ProgrammeCellMapper produces.
        cellList.putViewFactory(SearchCellModel.class, new SearchCellFactory());

        CellRegistry registry = new CellRegistry();

        registry.addCell(Programme2.class,
                new ProgrammeCellMapper(cellsAdapter),
                createCellBinderFactory()).setItems(searchResult.getProgrammes());

        cellList.addCells(registry.buildCells());

        return cellList;
    }

    @Override
    public PageSource<SearchResponse> withParams(SearchResponse params) {
        // The module is changed in place rather than copied, so a module holds only the latest
        // response.
        this.searchResult = params;
        return this;
    }
}
