/*
 * Builds a StreamAction for a selected programme, given the full list of items it came from.
 */
package uk.co.quarator.iplayer.kids.collections;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public interface CellFactoryProvider {

    StreamAction createCellFactory(List<Identifiable> items,
                                          Programme selectedItem);

}
