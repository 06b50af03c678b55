/*
 * Declares requestMetadata, which takes an id and a Kotlin callback that receives
 * CurrentItemMetadata; the callback's Unit return carries no data.
 */
package uk.co.quarator.iplayer.player.usecases.metadata.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.quarator.iplayer.player.usecases.metadata.model.CurrentItemMetadata;

public interface MetadataRequester {
    void requestMetadata(
        String id,
        Function1<? super CurrentItemMetadata, Unit> callback);
}
