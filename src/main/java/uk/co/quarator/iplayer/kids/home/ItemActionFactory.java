/*
 * Declares how to build the StreamAction that runs when a programme within a list of items is
 * selected.
 */
package uk.co.quarator.iplayer.kids.home;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public interface ItemActionFactory {
    StreamAction createClickAction(List<Identifiable> items, Programme programme);
}
