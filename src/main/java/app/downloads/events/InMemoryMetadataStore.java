/*
 * Keeps programme metadata in a HashMap keyed by media item id; get returns null for unknown ids
 * and put replaces any earlier entry.
 */
package app.downloads.events;

import java.util.HashMap;

import uk.co.quarator.iplayer.common.model.Programme;

public class InMemoryMetadataStore implements MetadataStore {
    private HashMap<String, Programme> entries = new HashMap<>();

    public InMemoryMetadataStore() { }


    @Override
    public Programme get(String mediaItemId) {
        return entries.get(mediaItemId);
    }

    @Override
    public void put(String key, Programme item) {
        entries.put(key, item);
    }
}
