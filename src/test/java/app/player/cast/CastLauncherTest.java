/*
 * Runs the app's cast code on the PlayServicesStandIn shadows. There the test itself starts
 * sessions through ShadowCastContext.sessionManager(), and each session's client field records
 * what the receiver was told to load. setUp stores a receiver id and builds a CastManager with
 * empty callbacks, so results are read from the controller, the session or the events list
 * instead. Each test calls cast.getController() before it starts any session. PlayerCastAdapter
 * objects come from CastPlaybackAdapterFactory, with events::add as the sink for what they report.
 */
package app.player.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import uk.co.quarator.cast.toolkit.CastCallbacks;
import uk.co.quarator.cast.toolkit.CastError;
import uk.co.quarator.cast.toolkit.CastManager;
import uk.co.quarator.cast.toolkit.CastToolkitFactory;
import uk.co.quarator.cast.toolkit.PlayServicesStandIn;
import uk.co.quarator.iplayer.kids.cast.CastReceiverIdRepository;
import uk.co.quarator.iplayer.player.factories.CastPlayableItem;

/**
 * The player's cast adapter: an episode handed to the cast device plays there from its resume
 * point, and a cast session that starts while the local player runs is reported to the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class, PlayServicesStandIn.ShadowCastContext.class,
        PlayServicesStandIn.ShadowSession.class, PlayServicesStandIn.ShadowCastSession.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGES)
public class CastLauncherTest {

    private Activity activity;
    private CastManager cast;
    // Collects the PlaybackEvents the adapter reports, in the order they arrive.
    private final List<PlaybackEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CastReceiverIdRepository(activity).setReceiverId("CC1AD845");
        cast = CastToolkitFactory.create(activity, new CastCallbacks() {
            @Override
            public void onCastReady() {
            }

            @Override
            public void onCastError(CastError error, String message) {
            }
        });
    }

    @Test
    public void anEpisodeIsLoadedOnTheReceiverAtItsResumePoint() throws Exception {
        cast.getController();
        // The returned session becomes the current cast session, and its client holds the loaded
        // media and position.
        PlayServicesStandIn.CastSessionStandIn session = PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        PlayerCastAdapter adapter = new CastPlaybackAdapterFactory(cast).createAdapter(events::add);

        // The item carries a content id, an image id, a title, a subtitle, an image URL template
        // with a {recipe} slot, a flag, a duration of 1800 and a resume position of 754,000.
        adapter.getCastSessionController().launch(new CastPlayableItem("v0000001", "e0000001", "The Big Race",
                "Series 1: 3. Laps", "https://images.test/{recipe}/e0000001.jpg", true, 1800, 754_000L), activity);

        MediaInfo media = session.client.media;
        assertEquals("v0000001", media.getContentId());
        // The resume position is passed through unchanged as the load position.
        assertEquals(754_000L, session.client.position);
        assertEquals("The Big Race", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        // In the image URL sent to the receiver, the {recipe} slot is filled with 1280x720.
        assertEquals("https://images.test/1280x720/e0000001.jpg", media.getMetadata().getImages().get(0).getUrl().toString());
        // The duration of 1800 reaches the receiver as 1,800,000, a factor of 1000 larger.
        assertEquals(1_800_000L, media.getStreamDuration());
        // The image id travels in the media's custom data, and the controller reads it back from
        // there.
        assertEquals("e0000001", media.getCustomData().getString("image_identifier"));
        assertEquals("e0000001", cast.getController().getMedia().getImageIdentifier());
    }

    @Test
    public void anItemAnotherSenderLoadedWithoutCustomDataBecomesTheCurrentMedia() {
        cast.getController();
        PlayServicesStandIn.CastSessionStandIn session = PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        MediaMetadata metadata = new MediaMetadata();
        metadata.putString(MediaMetadata.KEY_TITLE, "Another Show");

        // Another sender's item on the receiver carries no custom data.
        session.client.load(new MediaInfo.Builder("v0000002").setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4").setMetadata(metadata).build(), true, 0L);

        // A load made straight on the session's client notifies its listeners, and the
        // controller's current media follows that item.
        assertEquals("v0000002", cast.getController().getMedia().getContentIdValue());
        assertEquals("Another Show", cast.getController().getMedia().getTitle());
        // With no custom data the image identifier comes back empty instead of failing.
        assertEquals("", cast.getController().getMedia().getImageIdentifier());
    }

    @Test
    public void theRunningPlayerHearsOfASessionStartOnlyWhileAttached() {
        cast.getController();
        PlayerCastAdapter adapter = new CastPlaybackAdapterFactory(cast).createAdapter(events::add);

        adapter.getCastLifeCycleObserver().start();
        PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        // While the observer is started, one session start yields exactly one event, a
        // SessionStarted.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof PlaybackEvent.SessionStarted);

        adapter.getCastLifeCycleObserver().stop();
        PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        // After stop, a further session start adds no event, so the count stays at one.
        assertEquals(1, events.size());
    }
}
