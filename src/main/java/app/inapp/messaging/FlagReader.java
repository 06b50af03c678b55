/*
 * Declares a check of whether the flag is set for a MediaItem.
 */
package app.inapp.messaging;

import uk.co.quarator.iplayer.common.model.MediaItem;

public interface FlagReader {
    boolean isFlagSet(MediaItem id);
}
