/*
 * Turns one source item into the binder that fills its cell.
 */
package app.stream;

import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellBinder;

public interface CellConverter<T> {
    CellBinder toCell(T model);
}
