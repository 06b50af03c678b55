/*
 * Routes parsed episodes through PlaybackRouter with a CastPlaybackLauncher and a
 * ProfilePickupPlayback store. Robolectric shadows for Play services and cast let a test start a
 * cast session directly. With a connected session, the router loads the episode's version on the
 * receiver at the stored resume point. Without one, it hands the programme to the local-player
 * callback. A live simulcast item reaches the unavailable callback instead. Each test gets a fresh
 * activity, cast manager and profile store.
 */
package uk.co.quarator.iplayer.kids.playback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.cast.MediaStatus;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.stats.time.TimeInterval;
import kotlin.Unit;
import uk.co.quarator.cast.toolkit.CastCallbacks;
import uk.co.quarator.cast.toolkit.CastError;
import uk.co.quarator.cast.toolkit.CastManager;
import uk.co.quarator.cast.toolkit.CastToolkitFactory;
import uk.co.quarator.cast.toolkit.PlayServicesStandIn;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.downloads.DownloadLookup;
import uk.co.quarator.iplayer.downloads.DownloadModel;
import uk.co.quarator.iplayer.kids.cast.CastReceiverIdRepository;
import uk.co.quarator.iplayer.kids.newapp.factories.CastToolkitProvider;
import uk.co.quarator.iplayer.kids.pickupcache.ExpiringPlaybackFactory;
import uk.co.quarator.iplayer.kids.pickupcache.ProfilePickupPlayback;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackAction;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;
import uk.co.quarator.iplayer.playback.DownloadOfflineCheck;
import uk.co.quarator.iplayer.playback.PlaybackRequest;
import uk.co.quarator.iplayer.playback.cast.CastPlaybackLauncher;
import uk.co.quarator.iplayer.playback.routing.PlaybackRouter;

/**
 * Where a chosen episode plays: on the cast device while a session is connected (from its resume
 * point), else in the app's player, and a live item with no player for it falls back to the
 * "unavailable" answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class, PlayServicesStandIn.ShadowCastContext.class,
        PlayServicesStandIn.ShadowSession.class, PlayServicesStandIn.ShadowCastSession.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGES)
public class PlaybackRouteTest {

    // Formatted with the live flag and the version kind. The version id is the content id the
    // receiver is checked for, and its 11-minute duration matches the 660 s used for the resume
    // point.
    private static final String EPISODE = """
            {"id": "p0001001", "title": "Puddle Ducks", "subtitle": "Splash", "live": %s,
             "images": {"standard": "https://img.test/{recipe}/p0001001.jpg"},
             "versions": [{"id": "o0001001", "kind": "%s", "duration": {"value": "PT11M", "text": "11 mins"}}]}
            """;

    private Activity activity;
    private CastManager cast;
    private ProfilePickupPlayback pickup;
    // Programmes handed to the in-app player, in order.
    private final List<Programme> localPlayer = new ArrayList<>();
    // The flag passed to each call of the unavailable callback.
    private final List<Boolean> unavailable = new ArrayList<>();

    // Reports no download for any pid, so no episode here counts as downloaded.
    private static final DownloadLookup NOTHING_DOWNLOADED = new DownloadLookup() {
        @Override public boolean isDownloaded(String pid) { return false; }
        @Override public DownloadModel findDownload(String pid) { return null; }
    };

    @Before
    public void setUp() {
        // Resets the shared shadow cast context so sessions do not carry over between tests.
        PlayServicesStandIn.ShadowCastContext.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CastReceiverIdRepository(activity).setReceiverId("CC1AD845");
        cast = CastToolkitFactory.create(activity, new CastCallbacks() {
            @Override public void onCastReady() { }
            @Override public void onCastError(CastError error, String message) { }
        });
        // The store the cast launcher reads resume points from, scoped to profile 1.
        pickup = new ProfilePickupPlayback(new ExpiringPlaybackFactory(activity));
        pickup.setProfile(new Profile(1, "Ann", 5, null));
    }

    private static Programme programme(boolean live, String kind) {
        // live is substituted as true or false, and kind is quoted into the version.
        return new EpisodeParser().parse(JsonParser.parseString(String.format(EPISODE, live, kind)));
    }

    private void route(Programme programme) {
        // A new launcher for each route. It reads the cast manager and pickup store through
        // suppliers, so a test that replaces cast is picked up.
        CastPlaybackLauncher launcher = new CastPlaybackLauncher(() -> cast, () -> pickup, null);
        launcher.setActivity(activity);
        // localPlayer::add receives the programmes that play in the app; the lambda below records
        // the unavailable flag.
        new PlaybackRouter(new DownloadOfflineCheck(NOTHING_DOWNLOADED, programme), new PlaybackRequest(programme),
                cast.getController(), () -> false, () -> false, localPlayer::add,
                acknowledged -> {
                    unavailable.add(acknowledged);
                    // Returns Unit.INSTANCE because the callback is a Kotlin function type.
                    return Unit.INSTANCE;
                }).routeEpisode(programme, new PlaybackListenerAdapter(launcher));
    }

    @Test
    public void anEpisodeGoesToTheCastDeviceAtItsResumePointWhileASessionIsConnected() {
        // Stopped at 300 s of a 660 s episode, so casting resumes 10 s earlier, at 290 000 ms.
        pickup.onPlaybackStopped(new PlaybackEvent("p0001001", "s", PlaybackAction.PAUSE,
                TimeInterval.ofSeconds(300), TimeInterval.ofSeconds(660)));
        cast.getController();
        // The session starts after getController and before routing, so the router finds it
        // connected.
        PlayServicesStandIn.CastSessionStandIn session = PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();

        route(programme(false, "original"));

        assertEquals("o0001001", session.client.media.getContentId());
        assertEquals(290_000L, session.client.position);
        assertTrue(localPlayer.isEmpty());
    }

    @Test
    public void aPauseOnTheReceiverIsWhereTheEpisodeResumesWhenCastAgain() {
        // This toolkit is built with the pickup store, which is how a pause on the receiver
        // reaches it.
        cast = new CastToolkitProvider(activity, pickup).get();
        cast.getController();
        PlayServicesStandIn.CastSessionStandIn session = PlayServicesStandIn.ShadowCastContext.sessionManager().startSession();
        route(programme(false, "original"));

        // Paused on the receiver at five minutes in; its queue stays as it was.
        session.client.position = 300_000L;
        // The pause at 300 000 ms is stored as a resume point, so the next route starts 10 s
        // earlier, at 290 000 ms.
        session.client.changePlayerState(MediaStatus.PLAYER_STATE_PAUSED);
        // Routing the same episode again loads it from that stored point.
        route(programme(false, "original"));

        assertEquals(290_000L, session.client.position);
    }

    @Test
    public void anEpisodePlaysInTheAppWithoutACastSession() {
        Programme programme = programme(false, "original");

        route(programme);

        assertEquals(List.of(programme), localPlayer);
        assertTrue(unavailable.isEmpty());
        // No media is loaded on the cast controller when there is no session.
        assertNull(cast.getController().getMedia());
    }

    @Test
    public void aLiveItemWithNoPlayerForItIsUnavailable() {
        route(programme(true, "simulcast"));

        // The callback receives false here, and nothing goes to the local player.
        assertEquals(List.of(false), unavailable);
        assertTrue(localPlayer.isEmpty());
    }
}
