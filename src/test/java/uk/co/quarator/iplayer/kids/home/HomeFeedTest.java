package uk.co.quarator.iplayer.kids.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import app.highlights.HighlightsPresenter;
import app.stream.StreamController;
import app.stream.StreamViewFactory;
import app.stream.ViewFlags;
import app.ui.cells.programme.CellViewHolderFactory;
import app.ui.episode.cells.EpisodeCellFactory;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.collections.CollectionBrandingFactory;
import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.ScreensTestApplication;
import uk.co.quarator.iplayer.kids.collections.CollectionActivity;
import uk.co.quarator.iplayer.kids.collections.CollectionLauncher;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.home.animation.ItemAnimatorSetup;
import uk.co.quarator.iplayer.kids.home.decoration.EditorialCellViewHolder;
import uk.co.quarator.iplayer.kids.home.decoration.GridLayoutManagerFactory;
import uk.co.quarator.iplayer.kids.home.decoration.HomeItemsBuilder;
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;
import uk.co.quarator.iplayer.kids.w.recyclerview.CompositeRecyclerViewCallback;

/**
 * The home feed asks for the highlights of the current profile's age and shows an episode, a
 * promotion and an editorial collection cell for them; an episode opens the episode page and the
 * collection opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApplication.class)
public class HomeFeedTest {

    private ScreenFixture fixture;
    private ProfileManager profiles;

    private static String feed(String age) {
        String episode = "{\"type\": \"episode\", \"id\": \"e" + age + "\", \"title\": \"Episode for " + age + "\","
                + " \"images\": {\"standard\": \"{server}/img/e.jpg\"}, \"versions\": [{\"id\": \"v1\", \"kind\": \"original\"}]}";
        return "{\"home_highlights\": {\"elements\": [" + episode + ","
                + "{\"type\": \"promotion\", \"id\": \"pr1\", \"title\": \"Promotion\", \"url\": \"{server}/promo\", \"images\": {\"standard\": \"{server}/img/p.jpg\"}},"
                + "{\"type\": \"group_large\", \"id\": \"g" + age + "\", \"title\": \"Collection for " + age + "\", \"count\": 2,"
                + " \"initial_children\": [" + episode + "]}]}}";
    }

    @Before
    public void setUp() throws IOException {
        fixture = new ScreenFixture(RuntimeEnvironment.getApplication());
        String server = fixture.server.baseUrl();
        fixture.server.handle("/ibl/v1/home/highlights", exchange -> StubServer.send(exchange, 200, "application/json",
                feed(exchange.getRequestURI().getQuery().replace("age=", "")).replace("{server}", server)));
        // Built as HomeFragmentFactory builds it (its page-view stats and download button wait on
        // their own areas).
        ScreensTestApplication.provide(HomeFragmentController.class, (HomeFragmentParams params) -> {
            HomeItemsBuilder items = new HomeItemsBuilder(params.getActivity(), new HomeCollectionsPresenter(params.getActivity()),
                    new BrandingMapProvider(params.getActivity(), fixture.configuration.getContentLists()),
                    fixture.configuration.getIblConfig(), new PicassoImageLoader());
            items.setCollectionListener((theme, list, collection) -> new CollectionLauncher(params.getActivity(),
                    CollectionParcelableViewModel.buildFrom(new CollectionBrandingFactory(theme, params.getActivity())
                            .withoutToolbarColour().createBranding(), collection, false), CollectionActivity.class).open());
            StreamController<?> stream = new StreamController<>(new CollectionFetchListener(() -> { }),
                    new HighlightsPresenter(new FormattedUrlProvider(new ProfileAgeSource(profiles), fixture.configuration.getIblConfig()),
                            new KidsColourProvider(params.getActivity())),
                    items,
                    new StreamViewFactory(new GridLayoutManagerFactory(),
                            new ItemAnimatorSetup(new DefaultItemAnimator(), new DefaultItemAnimator(), new CompositeRecyclerViewCallback()),
                            new ViewFlags(false, false)));
            stream.showEmpty(params.getContainerView());
            return new HomeFragmentController(stream);
        });
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private RecyclerView openHome(int age) throws ReflectiveOperationException {
        profiles = fixture.profileOfAge(age);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, (Fragment) HomeFragment.create()).commitNow();
        RecyclerView list = activity.findViewById(app.resources.ViewIds.recycler_view);
        ScreenFixture.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return list;
    }

    @Test
    public void theFeedOfEachProfilesAgeIsShownAsEpisodePromotionAndCollectionCells() throws ReflectiveOperationException {
        for (int age : new int[]{4, 9}) {
            RecyclerView list = openHome(age);

            assertTrue(fixture.contentRequests().contains("/ibl/v1/home/highlights?age=" + age));
            RecyclerView.ViewHolder episode = list.findViewHolderForAdapterPosition(0);
            assertTrue(episode instanceof EpisodeCellFactory.EpisodeViewHolder);
            assertTrue(list.findViewHolderForAdapterPosition(1) instanceof CellViewHolderFactory.CellViewHolder);
            EditorialCellViewHolder collection = (EditorialCellViewHolder) list.findViewHolderForAdapterPosition(2);
            assertEquals("Collection for " + age, collection.getTitle().getText().toString());

            episode.itemView.performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(StackedEpisodeActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.hasExtra("EpisodeParcel"));

            collection.getItemView().performClick();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CollectionActivity.class.getName(), opened.getComponent().getClassName());
        }
    }
}
