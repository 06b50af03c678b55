/*
 * Bootstraps a service locator, delivering a Result2 with player state to a callback.
 */
package app.player.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.result.Result2;

public interface ServiceLocatorConsumer<ServiceLocator> {
    void bootstrap(Function1<? super Result2<ServiceLocator, PlayerState>, Unit> result);
}
