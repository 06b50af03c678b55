/*
 * Assembles the player the way the screen does. A PlayerCommands bundle serves the controls and a
 * PlayerEventFanOut serves media events, both over one PlayerModel and one presenter, so state
 * changed by one half is seen by the other. videoPlayer records each call as text in player, and
 * the media controls record into mediaSession. Item loads are answered synchronously with the item
 * field. Resume points flow through PapPlaybackReporter into ProfilePickupPlayback and are read
 * back by resumeFrom. The tests compare the logs against an exact expected order.
 */
package uk.co.quarator.iplayer.player;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.player.version.VersionPreferenceStore;
import app.result.Success;
import app.stats.time.TimeInterval;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import uk.co.quarator.iplayer.kids.pickupcache.ExpiringPlaybackFactory;
import uk.co.quarator.iplayer.kids.pickupcache.ProfilePickupPlayback;
import uk.co.quarator.iplayer.kids.player.playerview.PapPlaybackReporter;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.player.assembly.PlayerBuilder;
import uk.co.quarator.iplayer.player.callbacks.PlayerCommands;
import uk.co.quarator.iplayer.player.callbacks.PlayerFactoryKt;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata;
import uk.co.quarator.iplayer.player.metadata.EpisodeMetadata.NextEpisodeMetadata;
import uk.co.quarator.iplayer.player.presenters.PlayerEventFanOut;
import uk.co.quarator.iplayer.player_media_controls.MediaControls;
import uk.co.quarator.iplayer.playermain.PlayerClock;
import uk.co.quarator.iplayer.playermain.SubtitlesStatusStore;
import uk.co.quarator.iplayer.playerview.view.ResourceTimeFormatter;
import uk.co.quarator.iplayer.playerviewadapter.PlayerViewPresenter;

/**
 * The player as the screen wires it: commands from the controls, events from the media player,
 * the presenter and the resume points of the profile, over a recording media player.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerCommandsTest {

    /**
     * Loading starts at the first position, 120 000 ms ("load o0001001 at 120000"). The second
     * position, 600 000 ms, lies between the 590 s and 605 s updates at which the next-episode
     * test sees the panel open.
     */
    private static final PlayableItem ITEM = new PlayableItem("p0001001",
            new StandardVersionState.Available("o0001001"), "Puddle Ducks", null, null, MediaType.VOD,
            new Duration(660_000), AvailabilityState.Unavailable.INSTANCE, PlayableVersionState.Unavailable.INSTANCE,
            new PlaybackThresholds(), null, new PlaybackPosition(120_000), new PlaybackPosition(600_000), null);

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> player = new ArrayList<>();
    private final List<String> mediaSession = new ArrayList<>();
    private PlayerModel model;
    private ProfilePickupPlayback pickup;
    private PlayerCommands commands;
    private PlayerEventFanOut events;
    /**
     * The loader lambda reads this field when a load happens, so a test can replace it before
     * loadAndPlay.
     */
    private PlayableItem item = ITEM;

    /**
     * The expected lists in the tests are written in these texts, so changing a text here means
     * changing those lists.
     */
    private final PlayerControls videoPlayer = new PlayerControls() {
        @Override public void prepare() { player.add("subtitles on"); }
        @Override public void release() { player.add("subtitles off"); }
        @Override public void setVersion(PlaybackPosition position) { player.add("seek " + position.getMillis()); }
        @Override public void setSource(PlayableVideoItem item, PlaybackPosition position) {
            player.add("load " + item.getVersionId() + " at " + position.getMillis());
        }
        @Override public void pause() { player.add("pause"); }
        @Override public void play() { player.add("play"); }
        @Override public void stop() { player.add("stop"); }
    };

    @Before
    public void setUp() {
        // setUp may run again in the middle of a test. It rebuilds the model, pickup, presenter,
        // commands and events, but the final player and mediaSession lists keep their entries
        // across rebuilds.
        model = new PlayerModel();
        pickup = new ProfilePickupPlayback(new ExpiringPlaybackFactory(context));
        pickup.setProfile(new Profile(1, "Ann", 5, null));
        PlayerViewPresenter presenter = new PlayerViewPresenter(new ResourceTimeFormatter(context.getResources()), new PlayerStatusProvider() {
            @Override public boolean isAccessibilityEnabled() { return false; }
            @Override public boolean areControlsEnabled() { return true; }
        }, () -> null, new MediaControls() {
            @Override public void play() { mediaSession.add("playing"); }
            @Override public void stop() { mediaSession.add("stopped"); }
            @Override public void pause() { mediaSession.add("paused"); }
        });
        // The loader reports Success with item straight away, and the last argument confirms every
        // episode immediately.
        commands = PlayerFactoryKt.createPlayerBundle(model, videoPlayer, event -> { },
                (descriptor, onLoaded) -> onLoaded.invoke(new Success<>(item)), presenter,
                new VersionPreferenceStore(context), (episodeId, onConfirmed) -> onConfirmed.invoke());
        // Built separately over the same model and videoPlayer, so both halves drive one player.
        events = new PlayerBuilder(model, videoPlayer)
                .withPlayerView(presenter)
                .withResumePointGateway(new PapPlaybackReporter(pickup, new PlayerClock()))
                .withSubtitlesStatusRepository(new SubtitlesStatusStore(context))
                .build();
    }

    /**
     * In the first test these three calls account for the first two player entries, "load o0001001
     * at 120000" and "play".
     */
    private void loadAndPlay() {
        commands.onDescriptorSelected(new PlayableItemDescriptor(new EpisodeId("p0001001")));
        events.onMetadataChanged(PlayerAction.SkipAction.INSTANCE);
        events.onMetadataChanged(PlayerAction.PlayAction.INSTANCE);
    }

    private long resumeFrom() {
        // An array is used because the lambda can only capture effectively final locals. The value
        // stays -1 if the callback never runs.
        long[] position = {-1};
        pickup.resolveResumePosition("p0001001", TimeInterval.ofMillis(660_000), resolved -> position[0] = resolved);
        return position[0];
    }

    @Test
    public void theControlsPlayPauseSkipAndScrubThePlayer() {
        loadAndPlay();
        commands.pause();
        events.onMetadataChanged(PlayerAction.ReplayAction.INSTANCE);
        commands.play();
        events.onMetadataChanged(PlayerAction.PlayAction.INSTANCE);
        // From 120 000, a step of +10 000 gives "seek 130000". The next step of -200 000 would
        // reach -70 000, but it is recorded as "seek 0", so seeking back stops at the start.
        commands.seekBy(10_000);
        commands.seekBy(-200_000);
        commands.startScrubbing();
        events.onMetadataChanged(PlayerAction.ReplayAction.INSTANCE);
        commands.scrubTo(new PlaybackPosition(400_000));
        // The scrub ends in "seek 300000", the position passed to stopScrubbing. The 400 000
        // passed to scrubTo is never sought.
        commands.stopScrubbing(new PlaybackPosition(300_000));

        assertEquals(Arrays.asList("load o0001001 at 120000", "play", "pause", "play", "seek 130000", "seek 0",
                "pause", "seek 300000", "play"), player);
        assertEquals(Arrays.asList("playing", "paused", "paused", "playing", "playing", "paused", "paused", "playing"),
                mediaSession);
    }

    @Test
    public void aPausedItemIsNotPlayedAgainWhenScrubbed() {
        loadAndPlay();
        commands.pause();
        events.onMetadataChanged(PlayerAction.ReplayAction.INSTANCE);
        player.clear();

        commands.startScrubbing();
        commands.stopScrubbing(new PlaybackPosition(300_000));

        // Scrubbing an item that was already paused records only the seek, with no pause and no
        // play.
        assertEquals(Arrays.asList("seek 300000"), player);
    }

    @Test
    public void theResumePointFollowsPlaybackAndRestartsAfterTheEnd() {
        loadAndPlay();
        events.onVideoChanged(new PlaybackPosition(300_000));
        // The resume point is ten seconds behind the playhead: 300 000 gives 290 000.
        assertEquals(290_000L, resumeFrom());

        events.onVideoChanged(new PlaybackPosition(400_000));
        events.onMetadataChanged(PlayerAction.ReplayAction.INSTANCE);
        // The same ten-second offset applies after ReplayAction: 400 000 gives 390 000.
        assertEquals(390_000L, resumeFrom());

        events.onVideoChanged(new PlaybackPosition(655_000));
        events.onMetadataChanged(PlayerAction.ResumeAction.INSTANCE);
        // At 655 000 of a 660 000 ms item, the resume point resolves to 0, so the next play starts
        // from the beginning.
        assertEquals(0L, resumeFrom());
    }

    @Test
    public void theNextEpisodePanelOpensOnceWhenTheCreditsStart() {
        // The same item as ITEM but with next-episode metadata. It is set before loadAndPlay so
        // that the loader hands it out.
        item = new PlayableItem("p0001001", new StandardVersionState.Available("o0001001"), "Puddle Ducks", null, null,
                MediaType.VOD, new Duration(660_000), AvailabilityState.Unavailable.INSTANCE,
                PlayableVersionState.Unavailable.INSTANCE, new PlaybackThresholds(), null, new PlaybackPosition(120_000),
                new PlaybackPosition(600_000), new NextEpisodeMetadata("p0001002", "Muddy Boots", null, "", null, "Start Watching", "Next episode"));
        // The next-episode panel is offered on a metered network.
        List<Boolean> looping = new ArrayList<>();
        // This builder is given only the onward journey, with no player view, resume gateway or
        // subtitles store.
        events = new PlayerBuilder(model, videoPlayer).withOnwardJourney(new NetworkState() {
            @Override public boolean isConnected() { return true; }
            @Override public boolean isMetered() { return true; }
        }, new ConfigurableView() {
            @Override public void setLooping(boolean loop) { looping.add(loop); }
            @Override public void whenComplete(Function0<Unit> action) { }
            @Override public void setTrack(EpisodeMetadata next) { }
        }).build();
        loadAndPlay();

        events.onVideoChanged(new PlaybackPosition(590_000));
        events.onVideoChanged(new PlaybackPosition(605_000));
        events.onVideoChanged(new PlaybackPosition(606_000));
        // 590 000 is before 600 000, and 605 000 passes it and opens the panel, which sets looping
        // false. 606 000 adds nothing more, so the panel opens only once.
        assertEquals(Arrays.asList(false), looping);
    }

    @Test
    public void theSubtitlesChoiceIsRememberedForTheNextItem() {
        loadAndPlay();
        commands.toggleSubtitles();
        events.seekForward();

        // Rebuilding leaves the subtitles choice behind in SubtitlesStatusStore, which is built on
        // the same context each time.
        setUp();
        loadAndPlay();
        events.pause();
        commands.selectQuality();
        events.seekBack();
        setUp();
        loadAndPlay();
        events.pause();

        // Each of the three segments begins with the same load and play. In the second and third
        // segments, the subtitles entry right after play matches the last subtitles state of the
        // segment before.
        assertEquals(Arrays.asList("load o0001001 at 120000", "play", "subtitles on",
                "load o0001001 at 120000", "play", "subtitles on", "subtitles off",
                "load o0001001 at 120000", "play", "subtitles off"), player);
    }
}
