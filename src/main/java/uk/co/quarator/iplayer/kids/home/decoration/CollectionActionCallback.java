/*
 * Receives a request to act on a selected programme, together with the list of items it came from.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import java.util.List;

import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.common.model.Programme;

public interface CollectionActionCallback {
    void onActionRequested(List<Identifiable> items, Programme selected);
}
