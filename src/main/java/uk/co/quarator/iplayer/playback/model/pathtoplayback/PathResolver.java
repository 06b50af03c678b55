/*
 * Contract for resolving a PathRequest; implementations also receive a PlaybackCommands invoker
 * and return nothing.
 */
package uk.co.quarator.iplayer.playback.model.pathtoplayback;

import uk.co.quarator.iplayer.playback.model.PlaybackCommands;
import uk.co.quarator.iplayer.playback.model.pathrequest.PathRequest;

public interface PathResolver {

    void resolve(PathRequest pathRequest, PlaybackCommands invoker);
}
