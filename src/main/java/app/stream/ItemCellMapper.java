/*
 * Maps one programme to the stream action tied to its cell.
 */
package app.stream;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public interface ItemCellMapper {
    StreamAction mapItem(Programme item);
}
