package uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells;

/**
 * Builds the view model of a cell from one source item.
 */
public interface CellViewModelMapper<IN, OUT extends CellViewModel> {
    OUT map(IN item);
}
