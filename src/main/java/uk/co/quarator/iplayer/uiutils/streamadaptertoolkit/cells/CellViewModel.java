package uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells;

/**
 * The state of one cell of a stream: its stable id and how many grid columns it spans.
 */
public interface CellViewModel {
    /**
     * The ordinal is the number of grid columns a cell spans.
     */
    enum CELL_SPAN {
        NONE, SINGLE, DOUBLE
    }

    long getId();

    CELL_SPAN getCellSpan();
}
