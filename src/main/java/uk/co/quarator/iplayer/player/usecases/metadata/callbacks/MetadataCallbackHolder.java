/*
 * Declares fetchMetadata, which takes an id and a Kotlin success callback that receives
 * EpisodeMetadata; the signature has no failure callback.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata;

public interface MetadataCallbackHolder {
    void fetchMetadata(String id, Function1<? super EpisodeMetadata, Unit> onSuccess);
}
