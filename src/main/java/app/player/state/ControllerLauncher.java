/*
 * Launches a controller of a given class from parameters and passes a Result2 to the callback.
 */
package app.player.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.result.Result2;

public interface ControllerLauncher {
    <ParamsT, ControllerT> void launch(final ParamsT params, Class<ControllerT> controllerClass, Function1<? super Result2<ControllerT, PlayerState>, Unit> result);
}
