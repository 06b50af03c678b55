/*
 * Fetches by episode id and duration, then delivers a PlaybackPosition to a Kotlin callback.
 */
package uk.co.quarator.iplayer.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ItemFetcher {
    void fetch(String episodeId, Duration duration, Function1<? super PlaybackPosition, Unit> onItemFetched);
}
