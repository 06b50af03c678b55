/*
 * A single shared PlaybackObserver adding no behaviour of its own; the private constructor leaves
 * instance as the only object.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view;

import uk.co.quarator.iplayer.playback.model.PlaybackObserver;

public final class PlaybackNoOp implements PlaybackObserver {
    final public static PlaybackNoOp instance = new PlaybackNoOp();

    private PlaybackNoOp() {
    }
}
