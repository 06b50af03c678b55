/*
 * Wires the metadata repositories to the episode and GraphQL endpoints of a ContentStandIn server.
 * It adds a resume lookup backed by ProfilePickupPlayback, then loads items through
 * PlayableItemProviderImpl. Every task-running function passed in is now, which runs the task at
 * once, so each load reports before load returns. The last test reads back a version preference
 * that it writes between assertions through VersionPreferenceStore.
 */
package uk.co.quarator.iplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.data.episode.IblSourceKt;
import app.data.query.IblGraphQlFactoryKt;
import app.data.query.StateSource;
import app.net.http.HttpClientDelegate;
import app.player.version.VersionPreferenceStore;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.stats.time.TimeInterval;
import kotlin.Unit;
import uk.co.quarator.iplayer.iblhttpadapter.HttpClientGateway;
import uk.co.quarator.iplayer.kids.configuration.ContentStandIn;
import uk.co.quarator.iplayer.kids.pickupcache.ExpiringPlaybackFactory;
import uk.co.quarator.iplayer.kids.pickupcache.ProfilePickupPlayback;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackAction;
import uk.co.quarator.iplayer.pickupaprogramme.playback.PlaybackEvent;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata.NextEpisodeMetadata;
import uk.co.quarator.iplayer.player.usecases.metadata.factory.PlayableItemMetadataRepositoryFactory;
import uk.co.quarator.iplayer.playeribladapter.IblCurrentItemProvider;
import uk.co.quarator.iplayer.playeribladapter.IblNextItemProvider;

/**
 * Loading an item for the player from the stand-in: the episode details, the next episode, the
 * resume point of the profile, then the version to play, chosen by the remembered preference.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayableItemLoadTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ContentStandIn standIn;
    private ProfilePickupPlayback pickup;
    private PlayableItemLoader loader;

    @Before
    public void setUp() throws IOException {
        // Started fresh for each test and stopped in tearDown.
        standIn = ContentStandIn.start();
        HttpClientGateway gateway = new HttpClientGateway(new HttpClientDelegate());
        // A fixed state source for the next-item provider, reporting "signed-in" with the id
        // "age-4".
        StateSource child = new StateSource() {
            @Override public String getId() { return "age-4"; }
            @Override public String getState() { return "signed-in"; }
        };
        // Both providers get now for each function that takes a task to run, so their requests and
        // callbacks happen on the calling thread.
        PlayableItemMetadataRepositoryFactory repositories = new PlayableItemMetadataRepositoryFactory(
                episodeId -> null,
                new IblNextItemProvider(IblGraphQlFactoryKt.createRepository(gateway, standIn.iblConfig.getIblGraphQLEndpoint()),
                        () -> "next-episode", child, PlayableItemLoadTest::now, PlayableItemLoadTest::now, episode -> Unit.INSTANCE),
                new IblCurrentItemProvider(IblSourceKt.create(standIn.iblConfig.getEpisodeRequestUrl(), gateway),
                        PlayableItemLoadTest::now, PlayableItemLoadTest::now),
                () -> 0L);
        // Resume points recorded through onPlaybackStopped are read back by resolveResumePosition
        // for the profile set here.
        pickup = new ProfilePickupPlayback(new ExpiringPlaybackFactory(context));
        pickup.setProfile(new Profile(1, "Ann", 5, null));
        // Converts between types for the resume lookup. The item's Duration goes in as a
        // TimeInterval in milliseconds. The resolved position comes back in milliseconds and is
        // wrapped in a PlaybackPosition for the loader's callback.
        loader = new PlayableItemProviderImpl(repositories.createRepository(), (episodeId, duration, onFetched) ->
                pickup.resolveResumePosition(episodeId, TimeInterval.ofMillis(duration.getMillis()),
                        position -> onFetched.invoke(new PlaybackPosition(position))));
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Runs the task immediately and returns its result, which keeps every provider callback
     * synchronous.
     */
    private static Unit now(kotlin.jvm.functions.Function0<Unit> run) {
        return run.invoke();
    }

    /**
     * Collects every result the loader reports. The size check catches a load that did not
     * complete synchronously and a load that answered twice.
     */
    private Result2<PlayableItem, MediaType> load(String episodeId) {
        List<Result2<PlayableItem, MediaType>> results = new ArrayList<>();
        loader.load(new PlayableItemDescriptor(new EpisodeId(episodeId)), result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void loadsTheEpisodeItsNextEpisodeAndTheResumePoint() {
        // Records a pause at 200 s into a 660 s episode for the current profile.
        pickup.onPlaybackStopped(new PlaybackEvent("p0001001", "s", PlaybackAction.PAUSE,
                TimeInterval.ofSeconds(200), TimeInterval.ofSeconds(660)));

        PlayableItem item = ((Success<PlayableItem, MediaType>) load("p0001001")).getSuccess();

        assertEquals("Puddle Ducks", item.getTitle());
        // This episode has a standard version and a sign-language version, but no audio-described
        // one.
        assertEquals(new StandardVersionState.Available("o0001001"), item.getStandardVersionState());
        assertEquals(new PlayableVersionState.Available("s0001001"), item.getSignLanguageVersionState());
        assertEquals(AvailabilityState.Unavailable.INSTANCE, item.getAudioDescribedVersionState());
        // The resume point is 190 000 ms, which is ten seconds before the 200 s pause recorded
        // above.
        assertEquals(new PlaybackPosition(190_000), item.getResumedPosition());
        assertEquals("p0001002", ((NextEpisodeMetadata) item.getNextItemMetadata()).getEpisodeId());
    }

    @Test
    public void anUnknownEpisodeFailsAsOnDemand() {
        // For an episode the server does not know, the load fails, and the failure value is the
        // media type VOD.
        assertEquals(MediaType.VOD, ((Failure<PlayableItem, MediaType>) load("p9999001")).getFailure());
    }

    @Test
    public void theRememberedVersionIsPlayedWhenTheItemHasIt() {
        PlayableItem signedAndStandard = ((Success<PlayableItem, MediaType>) load("p0001001")).getSuccess();
        PlayableItem describedAndStandard = ((Success<PlayableItem, MediaType>) load("p0004001")).getSuccess();

        // The preference is written through one store and read through another store built on the
        // same context, so it outlives the store instance.
        new VersionPreferenceStore(context).setVersionPreference(VersionPreference.SL);
        VersionResolver resolver = new VersionResolver(new VersionPreferenceStore(context));
        // With SL preferred, the item that has a sign-language version gives "s0001001". The item
        // without one falls back to its standard version "o0004001".
        assertEquals("s0001001", resolver.describe(signedAndStandard));
        assertEquals("o0004001", resolver.describe(describedAndStandard));

        // The resolver is not rebuilt after the change, so describe reads the preference on each
        // call.
        new VersionPreferenceStore(context).setVersionPreference(VersionPreference.AD);
        assertEquals("a0004001", resolver.describe(describedAndStandard));
        assertEquals("o0001001", resolver.describe(signedAndStandard));
        // With no standard, sign-language or audio-described version available, describe returns
        // null.
        assertNull(resolver.describe(new PlayableItem("p0", StandardVersionState.Unavailable.INSTANCE, "", null, null,
                MediaType.VOD, new Duration(0), AvailabilityState.Unavailable.INSTANCE,
                PlayableVersionState.Unavailable.INSTANCE, new PlaybackThresholds(), null, PlaybackPosition.Companion.getZero(),
                PlaybackPosition.Companion.getZero(), null)));
    }
}
