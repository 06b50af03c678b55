/*
 * Builds the cast route button through MediaRouteButtonFactory on a real CastManager and checks
 * whether it is visible and enabled in two setups. In the first, Play Services is missing. In the
 * second, Robolectric shadows replace the Play Services classes. A route provider for the
 * configured receiver id is then added to the MediaRouter, and the main looper is idled after each
 * change so queued callbacks run before the assertions.
 */
package app.cast.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.mediarouter.media.MediaRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.quarator.cast.toolkit.CastCallbacks;
import uk.co.quarator.cast.toolkit.CastError;
import uk.co.quarator.cast.toolkit.CastManager;
import uk.co.quarator.cast.toolkit.CastToolkitFactory;
import uk.co.quarator.cast.toolkit.PlayServicesStandIn;
import uk.co.quarator.iplayer.kids.cast.CastReceiverIdRepository;

/**
 * The player's cast route button as the cast toolkit sets it up: hidden where casting can't start,
 * offering the chooser only when a receiver for the configured receiver id is on the network.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRouteButtonFactoryTest {

    /**
     * Both callbacks are ignored, because the tests look only at the button and the cast context.
     */
    private static final CastCallbacks NO_CALLBACKS = new CastCallbacks() {
        @Override
        public void onCastReady() {
        }

        @Override
        public void onCastError(CastError error, String message) {
        }
    };

    @Test
    public void theButtonIsHiddenWhenPlayServicesIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CastManager cast = CastToolkitFactory.create(activity, NO_CALLBACKS);

        View button = new MediaRouteButtonFactory(cast).createButton(activity);

        // Without Play Services the toolkit has no cast context and the button is GONE.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(null, cast.getCastContext());
    }

    /**
     * The shadows make Play Services available to the toolkit, and the instrumented packages let
     * Robolectric apply them to those classes.
     */
    @Test
    @Config(shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class, PlayServicesStandIn.ShadowCastContext.class,
            PlayServicesStandIn.ShadowSession.class, PlayServicesStandIn.ShadowCastSession.class},
            instrumentedPackages = PlayServicesStandIn.PACKAGES)
    public void theButtonIsOfferedOnceAReceiverRouteAppears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver id is stored before the toolkit is created, and the route added below uses
        // the same id.
        new CastReceiverIdRepository(activity).setReceiverId("0A1B2C3D");
        CastManager cast = CastToolkitFactory.create(activity, NO_CALLBACKS);

        View button = new MediaRouteButtonFactory(cast).createButton(activity);
        // The button is put into the activity's layout before it is checked, and the looper is
        // idled so that posted work runs.
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, button.getVisibility());
        // Visible but disabled: casting can start, but no route for the receiver exists yet.
        assertFalse(button.isEnabled());

        // Adding a provider that publishes a route for the same receiver id makes a matching
        // receiver appear, and idling delivers the route change to the button.
        MediaRouter.getInstance(activity).addProvider(new PlayServicesStandIn.ReceiverRouteProvider(activity, "0A1B2C3D"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(button.isEnabled());
    }
}
