/*
 * Tests the main screen and the screens it opens against the stub server, which class set-up
 * starts once with the config unchanged. Each test builds MainActivity through main, which waits
 * for the application's services, saves a profile of the given age (6 unless told otherwise) and
 * makes it current before opening the intent. Answers arrive from other threads, so await runs the
 * main looper and sleeps in 10 ms steps up to 1500 times, about 15 seconds, and settle waits after
 * each test. requests counts the server's logged requests for one exact URI. EpisodePageStartTest
 * reuses main, episodePage and await, and InAppMessageStartTest reuses await.
 */
package uk.co.quarator.iplayer.kids.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import app.resources.ViewIds;
import app.ui.cells.programme.CellViewHolderFactory;
import app.ui.episode.cells.EpisodeCellFactory;
import stubs.server.StubServer;
import uk.co.quarator.cast.toolkit.PlayServicesStandIn;
import uk.co.quarator.iplayer.common.ui.tabs.ConfigurableViewPager;
import uk.co.quarator.iplayer.downloads.NoOpDownloadRepository;
import uk.co.quarator.iplayer.downloads.details.IntentProvider;
import uk.co.quarator.iplayer.kids.MainActivity;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.app.ProfileFactory;
import uk.co.quarator.iplayer.kids.collections.CollectionActivity;
import uk.co.quarator.iplayer.kids.downloads.ui.DownloadsFragment;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.home.decoration.EditorialCellViewHolder;
import uk.co.quarator.iplayer.kids.newapp.KidsApplication;
import uk.co.quarator.iplayer.kids.newapp.factories.DownloadsNavigatorFactory;
import uk.co.quarator.iplayer.kids.profile.model.Profile;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar;

/**
 * With a profile current, the main screen (as the profile switcher opens it) shows Home and, the
 * first time, What's New over it; its menu
 * swaps the content or opens Settings and Search, with no cast route the cast button stays hidden;
 * the download notification's deep links open Downloads on their tab. Home shows the feed of the
 * profile's age, its episode and collection cells opening their pages; a collection lists all its
 * pages and reloads on resume. Search lists what it finds, Shows lists a channel past its first page
 * and keeps the chosen tab on the profile, the Shows and Downloads lists get the room below their
 * tabs, and an episode page opened from Home shows no error panel and no bare cast item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KidsApplication.class)
public class MainMenuStartTest {
    private static StubServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = Launch.server(config -> { });
    }

    @AfterClass
    public static void serverStop() {
        server.stop();
    }

    /** Screens left open still receive their feeds from other threads; they land before the next test. */
    @After
    public void settle() throws InterruptedException {
        // quiet counts rounds in a row where the looper was already idle, and any busy round
        // resets it to 0; the loop ends after 50 quiet rounds (about half a second) or 1500 rounds
        // at most.
        for (int quiet = 0, i = 0; quiet < 50 && i < 1500; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theMenuSwapsTheContentOrOpensItsScreens() throws Exception {
        AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // content idles first, so the fragment transaction from a tap is applied before the
        // lookup.
        assertEquals("HomeFragment", content(main).getClass().getSimpleName());

        // Each tap replaces the fragment in R.id.content; Home, Shows and Me are checked by simple
        // name, and Downloads by type.
        button(main, "Shows").performClick();
        assertEquals("ShowsFragment", content(main).getClass().getSimpleName());
        button(main, "Me").performClick();
        assertEquals("ProfileFragment", content(main).getClass().getSimpleName());
        button(main, "Downloads").performClick();
        assertTrue(content(main) instanceof DownloadsFragment);
        button(main, "Home").performClick();
        assertEquals("HomeFragment", content(main).getClass().getSimpleName());

        // With no cast route, the button found by its tag must stay GONE.
        View cast = main.getWindow().getDecorView().findViewWithTag(main.getString(R.string.cast_button_tag));
        assertEquals(View.GONE, cast.getVisibility());

        // Settings and Search start activities instead of swapping content; started takes each
        // intent off main's queue, so the second check cannot see the first one's intent.
        button(main, "Settings").performClick();
        assertEquals("SettingsDialogActivity", started(main));
        button(main, "Search").performClick();
        assertEquals("SearchActivity", started(main));
    }

    @Test
    public void whatsNewOpensOnTheFirstHomeWithItsTitleAndBody() throws Exception {
        AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // On a first Home, What's New is the first screen main starts.
        Activity whatsNew = Start.open(Start.nextScreen(main));
        idle();
        // Each string must be in exactly one view; the string is the assert message, so a failure
        // names the text that is missing or repeated.
        for (int text : new int[]{R.string.whats_new_edition, R.string.whats_new_body}) {
            ArrayList<View> found = new ArrayList<>();
            whatsNew.getWindow().getDecorView().findViewsWithText(found, whatsNew.getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(whatsNew.getString(text), 1, found.size());
        }
    }

    @Test
    public void theNotificationDeepLinksOpenDownloadsOnTheirTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The notification's share and play intents open main directly: share must land on
        // Downloads tab 0 and play on tab 1.
        IntentProvider intents = DownloadsNavigatorFactory.createDownloadsNavigator(context, new NoOpDownloadRepository()).getNotificationIntentProvider();
        assertEquals(0, tab(main(intents.getShareIntent())));
        assertEquals(1, tab(main(intents.getPlayIntent())));
    }

    @Test
    public void searchListsTheProgrammesFoundEachOpeningItsLatestEpisode() throws Exception {
        AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        button(main, "Search").performClick();
        // The search screen is built from the intent that the Search tap queued on main.
        Activity search = Start.open(shadowOf(main).getNextStartedActivity());
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("puddle", true);
        RecyclerView results = search.findViewById(ViewIds.recycler_view);
        // Results load from the server after the query is submitted, so the test waits for exactly
        // one row.
        await(() -> results.getChildCount() == 1);
        assertEquals("Puddle Ducks", ((TextView) results.getChildAt(0).findViewById(ViewIds.title)).getText().toString());
        results.getChildAt(0).performClick();
        assertEquals("StackedEpisodeActivity", started(search));
    }

    @Test
    public void homeShowsTheFeedOfTheProfilesAgeWhoseEpisodeAndCollectionOpenTheirPages() throws Exception {
        // Ages 4 and 9 lie on either side of 7, the split the expected titles use, so both feeds
        // are covered.
        for (int age : new int[]{4, 9}) {
            AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), age);
            RecyclerView home = main.findViewById(ViewIds.recycler_view);
            // Rows 0 to 2 must be laid out before their holders are read;
            // findViewHolderForAdapterPosition gives null for a row that is not bound.
            await(() -> home.getChildCount() > 2);
            // The profile's age must reach the server in the highlights query at least once.
            assertTrue(requests("/ibl/v1/home/highlights?age=" + age) > 0);
            EpisodeCellFactory.EpisodeViewHolder episode = (EpisodeCellFactory.EpisodeViewHolder) home.findViewHolderForAdapterPosition(0);
            assertEquals(age < 7 ? "Puddle Ducks" : "Star Rangers", episode.getTitleView().getText().toString());
            CellViewHolderFactory.CellViewHolder promotion = (CellViewHolderFactory.CellViewHolder) home.findViewHolderForAdapterPosition(1);
            assertEquals(age < 7 ? "Make a bird feeder" : "Build a rocket", promotion.getTitleView().getText().toString());
            EditorialCellViewHolder collection = (EditorialCellViewHolder) home.findViewHolderForAdapterPosition(2);
            assertEquals("Animal friends", collection.getTitle().getText().toString());

            // started consumes each intent in turn, so the two taps are checked separately.
            episode.itemView.performClick();
            assertEquals("StackedEpisodeActivity", started(main));
            collection.getItemView().performClick();
            assertEquals("CollectionActivity", started(main));
        }
    }

    @Test
    public void aCollectionFromHomeListsItsSecondPageAndReloadsOnResume() throws Exception {
        AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView home = main.findViewById(ViewIds.recycler_view);
        await(() -> home.getChildCount() > 2);
        ((EditorialCellViewHolder) home.findViewHolderForAdapterPosition(2)).getItemView().performClick();
        // Built from the intent the collection tap queued, then set up to resumed.
        ActivityController<?> collection = Robolectric.buildActivity(CollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("Animal friends", ((TextView) collection.get().findViewById(R.id.collection_title)).getText().toString());
        // Its 36 episodes come 20 a page.
        RecyclerView episodes = collection.get().findViewById(ViewIds.recycler_view);
        // 36 items at 20 a page need page 1 and a second page of 16, so a count of 36 shows the
        // second page was loaded.
        await(() -> episodes.getAdapter().getItemCount() == 36);
        // The first-page requests made so far are counted, so the reload is measured as exactly
        // one more rather than as an absolute number.
        long firstPages = requests("/ibl/v1/groups/g0001/episodes?page=1&per_page=20");
        collection.pause().resume();
        // Pausing and resuming must fetch page 1 once more.
        await(() -> requests("/ibl/v1/groups/g0001/episodes?page=1&per_page=20") == firstPages + 1);
    }

    @Test
    public void showsListsAChannelsSecondPageAndKeepsTheChosenTabAndTheListsHaveTheRoomBelowTheirTabs() throws Exception {
        // The original text is kept and put back in finally, so the other tests in this class see
        // the catalogue unchanged.
        String catalogue = server.document("catalogue.json");
        try {
            // 40 more programmes on the first channel: its list takes a second page of 40.
            JsonObject more = JsonParser.parseString(catalogue).getAsJsonObject();
            for (int i = 1; i <= 40; i++) {
                // deepCopy leaves the first programme untouched; each copy gets a new id, from
                // b1001 to b1040, and a numbered title.
                JsonObject programme = more.getAsJsonArray("programmes").get(0).getAsJsonObject().deepCopy();
                programme.addProperty("id", "b" + (1000 + i));
                programme.addProperty("title", "Zoo friends " + i);
                more.getAsJsonArray("programmes").add(programme);
            }
            // Set before main opens, so the Shows list loads the enlarged catalogue.
            server.setDocument("catalogue.json", more.toString());
            AppCompatActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            button(main, "Shows").performClick();
            idle();
            TabLayout tabs = main.findViewById(ViewIds.tabLayout);
            assertEquals(0, tabs.getSelectedTabPosition());
            // The first channel's programmes are laid out in the pager, below the tabs.
            RecyclerView programmes = main.findViewById(R.id.viewpager).findViewById(ViewIds.recycler_view);
            // 43 programmes under their 4 initials.
            await(() -> programmes.getAdapter().getItemCount() == 47);
            // Exactly one request for page 2 at 40 a page: the second page was fetched, and
            // fetched only once.
            assertEquals(1, requests("/ibl/v1/channels/channel_a/programmes?page=2&per_page=40&initial_child_count=1"));
            // The pager holding the list must be taller than the tab bar, so a list squeezed to
            // nothing under the tabs fails here.
            assertTrue(main.findViewById(R.id.viewpager).getHeight() > main.findViewById(R.id.tab_layout_parent).getHeight());

            // Shows is left for Home and opened again; the tab chosen before that must still be
            // selected.
            tabs.getTabAt(1).select();
            button(main, "Home").performClick();
            idle();
            button(main, "Shows").performClick();
            idle();
            assertEquals(1, ((TabLayout) main.findViewById(ViewIds.tabLayout)).getSelectedTabPosition());

            // Downloads lays out under the same viewpager and tab parent ids, so the same height
            // check applies to it.
            button(main, "Downloads").performClick();
            idle();
            assertTrue(main.findViewById(R.id.viewpager).getHeight() > main.findViewById(R.id.tab_layout_parent).getHeight());
        } finally {
            server.setDocument("catalogue.json", catalogue);
        }
    }

    @Test
    public void anEpisodePageFromHomeShowsNoErrorPanelAndNoBareCastItem() throws Exception {
        // episodePage has waited for the error container and idled, so its visibility here
        // reflects the settled page.
        Activity episode = episodePage(main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).get();
        View error = episode.findViewById(R.id.episode_error_container);
        assertEquals(View.GONE, error.getVisibility());
        // The hidden panel's button is still checked for its Refresh label.
        assertEquals("Refresh", ((TextView) error.findViewById(ViewIds.closeButton)).getText().toString());
        ArrayList<View> cast = new ArrayList<>();
        // Without Play Services, no view may show the text Cast; the next test adds them through
        // shadows.
        episode.getWindow().getDecorView().findViewsWithText(cast, "Cast", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(cast.isEmpty());
    }

    @Test
    @Config(application = KidsApplication.class, instrumentedPackages = PlayServicesStandIn.PACKAGES,
            shadows = {PlayServicesStandIn.ShadowGoogleApiAvailability.class, PlayServicesStandIn.ShadowCastContext.class,
                    PlayServicesStandIn.ShadowSession.class, PlayServicesStandIn.ShadowCastSession.class})
    public void withPlayServicesTheEpisodeToolbarHoldsTheRouteButton() throws Exception {
        Activity episode = episodePage(main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).get();
        List<MediaRouteButton> route = Start.views(episode.getWindow().getDecorView(), MediaRouteButton.class);
        // With the Play Services shadows the page holds exactly one route button, and it must be
        // on screen.
        assertEquals(1, route.size());
        assertTrue(route.get(0).isShown());
    }

    /** The episode page as Home opens it: a tap on its first cell. */
    static ActivityController<StackedEpisodeActivity> episodePage(AppCompatActivity main) throws Exception {
        // Home's list must have a first row before it can be tapped.
        await(() -> ((RecyclerView) main.findViewById(ViewIds.recycler_view)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(ViewIds.recycler_view)).getChildAt(0).performClick();
        // The tap only records an intent on main; the page is built from it here and set up to
        // resumed.
        ActivityController<StackedEpisodeActivity> episode = Robolectric.buildActivity(StackedEpisodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The page's layout can arrive later, so the test waits until the error container exists
        // and then runs the tasks still queued.
        await(() -> episode.get().findViewById(R.id.episode_error_container) != null);
        idle();
        return episode;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked again after the loop, so one met only in the last round still
        // passes, and one never met fails with the usual assert.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static long requests(String uri) {
        // The logged URI must match exactly, query included, so the same parameters in another
        // order count as a different request.
        return server.requests().stream().filter(r -> r.uri.equals(uri)).count();
    }

    static AppCompatActivity main(Intent intent) throws Exception {
        // Age 6 is under 7, so Home shows the titles the tests expect for younger profiles.
        return main(intent, 6);
    }

    /** MainActivity with a new current profile of the given age. */
    private static AppCompatActivity main(Intent intent, int age) throws Exception {
        // A device with its storage mounted, where downloads are on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Waits for the application's services, which also sets the device ANDROID_ID, before the
        // profile store is used.
        Launch.loaded();
        ProfileManager profiles = ProfileFactory.create(RuntimeEnvironment.getApplication());
        // The same id and name are used every time; the profile is saved and made current before
        // the intent opens.
        Profile robin = new Profile(0, "Robin", age, UserProfileAvatar.getAvatars().get(2));
        profiles.saveProfile(robin);
        profiles.setCurrentProfile(robin);
        AppCompatActivity main = (AppCompatActivity) Start.open(intent);
        idle();
        return main;
    }

    private static Fragment content(AppCompatActivity main) {
        // Idles so that a pending fragment transaction is applied before the lookup.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static int tab(AppCompatActivity main) {
        // The pager's current item is a Downloads tab only while Downloads is the content.
        assertTrue(content(main) instanceof DownloadsFragment);
        return ((ConfigurableViewPager) main.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private static String started(Activity main) {
        idle();
        // Takes the next intent off the queue and cuts its class name after the last dot, so that
        // ".search.SearchActivity" becomes "SearchActivity".
        return shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static View button(AppCompatActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the entries are narrowed to
        // exact content descriptions before exactly one is required.
        main.findViewById(R.id.menu_bar).findViewsWithText(found, title, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(view -> !title.contentEquals(view.getContentDescription()));
        assertEquals(title, 1, found.size());
        return found.get(0);
    }

    static void idle() {
        // Runs only the tasks already queued and does not wait for work on other threads; callers
        // that need answers repeat it with sleeps.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
