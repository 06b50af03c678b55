/*
 * Contract for storing and fetching programme metadata by media item id.
 */
package app.downloads.events;

import uk.co.quarator.iplayer.common.model.Programme;

public interface MetadataStore {
    Programme get(String mediaItemId);

    void put(String mediaItemId, Programme mediaItem);
}
