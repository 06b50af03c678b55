/*
 * Declares metadata loading by id, with completion reported through a Kotlin callback that
 * receives a Result2 typed over PlayableItemMetadata and MediaType.
 */
package uk.co.quarator.iplayer.player.metadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.result.Result2;
import uk.co.quarator.iplayer.player.MediaType;

public interface MetadataLoader {
    void loadMetadata(String id, Function1<? super Result2<PlayableItemMetadata, MediaType>, Unit> complete);
}
