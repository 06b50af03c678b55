/*
 * Combines the click-action, cell-factory and promoted-item action factories into one contract,
 * plus a callback that receives a collection's items together with the collection itself.
 */
package uk.co.quarator.iplayer.kids.home;

import java.util.List;

import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.model.Identifiable;
import uk.co.quarator.iplayer.kids.collections.CellFactoryProvider;

public interface HomeCollectionsListener extends ItemActionFactory, CellFactoryProvider, CollectionActionProvider {

    void onCollectionsReady(List<Identifiable> collections, IblCollection collection);

}
