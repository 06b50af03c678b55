/*
 * Immutable pairing of a PlaybackItem with a PlaybackObserver. Only the item has a getter, and the
 * constructor is package-private, so only code in this package, such as PathRequestBuilder, can
 * create one.
 */
package uk.co.quarator.iplayer.playback.model.pathrequest;

import uk.co.quarator.iplayer.playback.model.PlaybackObserver;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackItem;

public class PathRequest {

    private final PlaybackItem path;
    private final PlaybackObserver context;

    PathRequest(PlaybackItem path, PlaybackObserver context) {
        this.path = path;
        this.context = context;
    }

    public PlaybackItem getPath(){
        return this.path;
    }
}
