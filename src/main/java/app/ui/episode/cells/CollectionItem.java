/*
 * Describes an item of a collection: its name, playability, position and collection type.
 */
package app.ui.episode.cells;

import uk.co.quarator.iplayer.common.model.Collection;

public interface CollectionItem {
    String getName();

    boolean isPlayable();

    int getPosition();
    
    Collection.CollectionType getCollectionType();

}
