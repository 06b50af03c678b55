/*
 * Loads from a descriptor and passes a Result2 over PlayableItem and MediaType to the Kotlin
 * callback.
 */
package uk.co.quarator.iplayer.player;

import app.result.Result2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PlayableItemLoader {

    void load(PlayableItemDescriptor playableItem, Function1<? super Result2<PlayableItem, MediaType>, Unit> onItemLoaded);
}
