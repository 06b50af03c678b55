package uk.co.quarator.iplayer.kids.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cells.ListPresenter;
import app.data.programmes.PagedFetcherFactory;
import app.resources.ViewIds;
import app.stream.StreamController;
import app.stream.StreamViewFactory;
import app.stream.ViewFlags;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.model.Channel;
import uk.co.quarator.iplayer.common.ui.tabs.ConfigurableViewPager;
import uk.co.quarator.iplayer.common.ui.tabs.TabItem;
import uk.co.quarator.iplayer.common.ui.tabs.TabsController;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.ScreensTestApplication;
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingStore;
import uk.co.quarator.iplayer.kids.configuration.branding.SharedPreferencesBrandingStore;
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingLookup;
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.shows.list.ShowsListPresenter;
import uk.co.quarator.iplayer.kids.shows.list.ShowsRecyclerConfigurer;
import uk.co.quarator.iplayer.kids.ui.tabs.ShowsTabSelection;

/**
 * Shows has one tab per configured channel; a channel's programmes come 40 a page and are all
 * listed, and the tab the user left is kept on the profile for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApplication.class)
public class ShowsByChannelTest {

    private ScreenFixture fixture;
    private ProfileManager profiles;

    private String page(String channel, int page) {
        List<String> programmes = new ArrayList<>();
        // 45 programmes: page 1 holds the 40 starting with A, page 2 the 5 starting with Z.
        for (int i = (page - 1) * 40 + 1; i <= Math.min(45, page * 40); i++) {
            String letter = page == 1 ? "A" : "Z";
            programmes.add("{\"id\": \"" + channel + i + "\", \"title\": \"" + letter + " show " + i + "\", \"count\": 2,"
                    + " \"lexical_sort_letter\": \"" + letter + "\","
                    + " \"initial_children\": [" + fixture.episode(channel + i + "e", "Episode " + i) + "]}");
        }
        return "{\"channel_programmes\": {\"count\": 45, \"page\": " + page + ", \"elements\": ["
                + String.join(",", programmes) + "]}}";
    }

    @Before
    public void setUp() throws IOException {
        fixture = new ScreenFixture(RuntimeEnvironment.getApplication());
        fixture.server.handle("/ibl/v1/channels/", exchange -> {
            String channel = exchange.getRequestURI().getPath().split("/")[4];
            int page = ScreenFixture.query(exchange.getRequestURI().getQuery()).get("page");
            StubServer.send(exchange, 200, "application/json", page(channel, page));
        });
        // Built as ShowsFragmentFactory and ShowsPageFactory build them (the page-view stats and
        // the download button wait on their own areas).
        ScreensTestApplication.provide(ShowsFragmentController.class, (ShowsFragmentParams params) -> {
            ProfileAgeSource age = new ProfileAgeSource(profiles);
            BrandingStore store = SharedPreferencesBrandingStore.create(params.getActivity());
            List<String> channels = new ShowFilter(age).filterChannels(fixture.configuration.getContentLists().getIds());
            List<TabItem> tabs = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                String channel = channels.get(i);
                tabs.add(new TabItem(channel, new ChannelsTabViewBuilder(params.getActivity(),
                        new TabState(channel, i == 0, i == channels.size() - 1, ShowsBrandingLookup.findForChannel(store, channel).getDisabledColour()),
                        1080, fixture.configuration.getContentLists(), new PicassoImageLoader()),
                        () -> ShowsPageFragment.Companion.newInstance(channel)));
            }
            TabsController tabsController = new TabsController(params.getActivity(), tabs, new ShowsTabSelection(new ShowFilter(age), profiles));
            params.getContainerView().addView(tabsController.createView(LayoutInflater.from(params.getActivity()),
                    params.getContainerView(), params.getFragmentManager()));
            ((ConfigurableViewPager) params.getContainerView().findViewById(ViewIds.viewPager)).setSwipingEnabled(false);
            return new ShowsFragmentController(tabsController);
        });
        ScreensTestApplication.provide(ShowsPageFragmentController.class, (ShowsPageParams params) -> {
            Channel channel = params.getChannel();
            BrandingStore store = SharedPreferencesBrandingStore.create(params.getActivity());
            StyleRegistry styles = new StyleRegistry(params.getActivity(), store, fixture.configuration.getContentLists());
            StreamController<?> stream = new StreamController<>(new ContentGroupLoader(channel, result -> { }),
                    new ListPresenter(new PagedFetcherFactory().createFetcher(fixture.configuration.getIblConfig().getBaseUrl(),
                            "channel_programmes", channel.getId())),
                    new ShowsListPresenter(params.getActivity(), styles.getCellStyle(channel.getMasterBrandId()),
                            styles.getTabStyle(channel.getMasterBrandId()), new PicassoImageLoader()),
                    new StreamViewFactory(new GridLayoutManagerFactory(),
                            new ShowsRecyclerConfigurer(ShowsBrandingLookup.findForChannel(store, channel.getMasterBrandId())),
                            new ViewFlags(false, false)));
            stream.showEmpty(params.getContainerView());
            return new ShowsPageFragmentController(stream);
        });
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private ActivityController<AppCompatActivity> openShows() {
        ActivityController<AppCompatActivity> activity = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ShowsFragment(), "shows").commitNow();
        return activity;
    }

    private RecyclerView pageList(AppCompatActivity activity, String channel) {
        for (Fragment page : activity.getSupportFragmentManager().findFragmentByTag("shows").getChildFragmentManager().getFragments()) {
            if (channel.equals(page.requireArguments().getString("channel_key")) && page.getView() != null) {
                return page.getView().findViewById(ViewIds.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void aChannelsSecondPageIsListedAndTheChosenTabIsKeptOnTheProfile() throws ReflectiveOperationException {
        profiles = fixture.profileOfAge(6);
        ActivityController<AppCompatActivity> shows = openShows();
        TabLayout tabs = shows.get().findViewById(ViewIds.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());

        ScreenFixture.await(() -> pageList(shows.get(), "channel_a") != null
                && pageList(shows.get(), "channel_a").getAdapter().getItemCount() == 47);
        assertTrue(fixture.contentRequests().contains("/ibl/v1/channels/channel_a/programmes?page=2&per_page=40&initial_child_count=1"));

        tabs.getTabAt(1).select();
        shows.pause();
        assertEquals(1, profiles.getCurrentProfile().getShowsTabIndex());

        ActivityController<AppCompatActivity> again = openShows();
        assertEquals(1, ((TabLayout) again.get().findViewById(ViewIds.tabLayout)).getSelectedTabPosition());
    }
}
