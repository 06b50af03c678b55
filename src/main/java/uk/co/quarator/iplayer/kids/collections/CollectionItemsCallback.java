/*
 * Receives a loaded collection's branding theme and its items as Identifiables, together with the
 * IblCollection.
 */
package uk.co.quarator.iplayer.kids.collections;

import app.brand.theme.BrandTheme;

import java.util.List;

import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.model.Identifiable;

public interface CollectionItemsCallback {

    void onItemsLoaded(BrandTheme branding,
                       List<Identifiable> itemArrayList,
                       IblCollection iblCollection);

}
