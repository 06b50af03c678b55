package app.stream;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.ItemCell;

/**
 * Maps one programme to the cell item shown for it.
 */
public interface ItemCellMapper {
    ItemCell mapItem(Programme item);
}
