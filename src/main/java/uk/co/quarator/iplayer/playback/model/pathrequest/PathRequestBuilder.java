/*
 * Builds a PathRequest for an episode id by wrapping the id in a new PlaybackItem.
 */
package uk.co.quarator.iplayer.playback.model.pathrequest;

import uk.co.quarator.iplayer.playback.model.PlaybackObserver;
import uk.co.quarator.iplayer.playback.model.pathtoplayback.PlaybackItem;

public class PathRequestBuilder {

    /**
     * Default observer that overrides nothing. There is no setter, so every request built here
     * carries this same instance.
     */
    private PlaybackObserver context = new PlaybackObserver() { };

    private PlaybackItem path;

    public PathRequestBuilder(String episodeId) {
        path = new PlaybackItem(episodeId);
    }

    public PathRequest build() {
        return new PathRequest(path, context);
    }

}
