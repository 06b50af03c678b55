/*
 * Turns a Duration into a PlaybackPosition that carries the same millisecond count. createItem
 * only delegates to the private buildItem, so a null Duration throws NullPointerException at the
 * getMillis call.
 */
package uk.co.quarator.iplayer.player.factories;

import uk.co.quarator.iplayer.player.Duration;
import uk.co.quarator.iplayer.player.PlaybackPosition;

public final class ItemFactory {
    
    public static final PlaybackPosition createItem(Duration position) {
        return buildItem(position);
    }
    
    private static final PlaybackPosition buildItem(Duration it) {
        return new PlaybackPosition(it.getMillis());
    }
}
