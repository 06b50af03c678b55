package uk.co.quarator.cast.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import uk.co.quarator.iplayer.kids.cast.CastReceiverIdRepository;

/**
 * The expanded cast controls' subtitle toggle: it shows for an on-demand item with a subtitle track,
 * a tap sends the switch to the receiver over the app's namespace, and the receiver's own messages
 * set the toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class, PlayServicesStandIn.ShadowCastContext.class,
        PlayServicesStandIn.ShadowSession.class, PlayServicesStandIn.ShadowCastSession.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGES)
public class SubtitleControllerTest {

    private static final String NAMESPACE = "urn:x-cast:uk.co.quarator.cast";

    /** The toggle as ExpandedControlsActivity shows it. */
    private static class ToggleView implements SubtitleView2 {
        boolean shown;
        boolean checked;
        String title;
        View.OnClickListener clickListener;

        @Override public void setChecked(boolean subtitlesOn) { checked = subtitlesOn; }
        @Override public void hideButton() { shown = false; }
        @Override public void reset() { }
        @Override public void finish() { }
        @Override public void setToggleClickListener(View.OnClickListener onClickListener) { clickListener = onClickListener; }
        @Override public void showButton() { shown = true; }
        @Override public void setTitle(String subtitle) { title = subtitle; }
    }

    @Test
    public void theToggleSwitchesSubtitlesOnTheReceiver() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CastReceiverIdRepository(activity).setReceiverId("CC1AD845");
        CastManager cast = CastToolkitFactory.create(activity, new CastCallbacks() {
            @Override
            public void onCastReady() {
            }

            @Override
            public void onCastError(CastError error, String message) {
            }
        });
        CastController controller = cast.getController();
        PlayServicesStandIn.CastSessionStandIn session = PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        controller.loadMedia(new MediaItem("v0000001", "e0000001", "The Big Race", "Series 1: 3. Laps", true,
                Collections.singletonList("https://images.test/1280x720/e0000001.jpg"), 1800), activity, 0L);
        ToggleView view = new ToggleView();

        new SubtitleController(view, new SubtitleStateReader(), controller, cast.getState()).onMediaChanged();
        assertTrue(view.shown);
        assertFalse(view.checked);
        assertEquals("Series 1: 3. Laps", view.title);

        view.clickListener.onClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(NAMESPACE + " subtitlesOn"), session.sentMessages);
        assertTrue(view.checked);

        session.receive(NAMESPACE, "subtitlesOff");
        assertFalse(view.checked);
    }
}
