package uk.co.quarator.iplayer.kids;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import app.player.state.ControllerLauncher;
import app.player.state.PlayerState;
import app.result.Result2;
import app.result.Success;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The application of the screen tests. The app's own controller provider (KidsApplication) needs
 * the whole AppComponent, which is not in the build yet, so each test registers how the
 * controller it needs is built, from the params the screen hands over, the way the screen's
 * factory builds it.
 */
public class ScreensTestApplication extends Application implements ControllerLauncher {
    private static final Map<Class<?>, Function<Object, Object>> CONTROLLERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <P> void provide(Class<?> controllerClass, Function<P, Object> factory) {
        CONTROLLERS.put(controllerClass, (Function<Object, Object>) factory);
    }

    @Override
    public <ParamsT, ControllerT> void launch(ParamsT params, Class<ControllerT> controllerClass,
                                              Function1<? super Result2<ControllerT, PlayerState>, Unit> result) {
        ControllerT controller = controllerClass.cast(CONTROLLERS.get(controllerClass).apply(params));
        result.invoke(new Success<>(controller));
    }
}
