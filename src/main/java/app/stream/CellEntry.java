/*
 * Pairs a cell's view model with the binder that draws it; StreamAdapter2 reads both when binding.
 */
package app.stream;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class CellEntry {
    /**
     * StreamAdapter2 binds with this on attach only when it is non-null; the constructor does not
     * take it.
     */
    private CellBinder renderer;
    private CellViewModel model;
    private CellBinder cellFactory;

    public CellEntry(CellViewModel model, CellBinder cellFactory) {
        this.model = model;
        this.cellFactory = cellFactory;
    }

    public CellBinder getCellFactory() {
        return cellFactory;
    }

    public CellViewModel getModel() {
        return model;
    }

    public CellBinder getRenderer() {
        return renderer;
    }
}
