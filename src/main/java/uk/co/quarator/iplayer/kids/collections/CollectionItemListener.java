/*
 * Notified when a programme in a collection is tapped, together with the full list of items it
 * came from.
 */
package uk.co.quarator.iplayer.kids.collections;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;

public interface CollectionItemListener {

    void onItemSelected(List<Identifiable> items, Programme selectedItem);

}
