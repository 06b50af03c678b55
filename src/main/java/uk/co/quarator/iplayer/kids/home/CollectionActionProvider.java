/*
 * Declares how to create the StreamAction that runs for a given promoted item.
 */
package uk.co.quarator.iplayer.kids.home;

import uk.co.quarator.iplayer.common.model.PromotedItem;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public interface CollectionActionProvider {
    StreamAction createItemAction(PromotedItem collection);
}
