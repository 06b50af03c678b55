package app.tracking.model;

import java.util.List;

import uk.co.quarator.iplayer.common.model.MediaItem;

public interface ItemList {
    /**
     * Items are the shared MediaItem model type, not this package's interfaces.
     */
    List<MediaItem> getItems();
}
