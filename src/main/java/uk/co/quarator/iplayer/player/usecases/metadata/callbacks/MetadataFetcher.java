/*
 * Declares fetchMetadataWithType, which takes an id and a Kotlin callback. When the fetch is done,
 * the callback receives a Result2 typed over PlayableItemMetadata and MediaType.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.result.Result2;
import uk.co.quarator.iplayer.player.MediaType;
import uk.co.quarator.iplayer.player.metadata.PlayableItemMetadata;

public interface MetadataFetcher {
    void fetchMetadataWithType(String id, Function1<? super Result2<PlayableItemMetadata, MediaType>, Unit> onDone);
}
