package uk.co.quarator.iplayer.kids.collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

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

import app.stream.StreamController;
import app.stream.StreamViewFactory;
import app.stream.ViewFlags;
import uk.co.quarator.cast.toolkit.CastButtonController;
import uk.co.quarator.iplayer.common.collections.CollectionBrandingFactory;
import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel;
import uk.co.quarator.iplayer.common.collections.view.NoOpRecyclerViewListener;
import uk.co.quarator.iplayer.common.ibl.parsers.GroupLargeParser;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.ScreensTestApplication;
import uk.co.quarator.iplayer.kids.home.KidsColourProvider;

/**
 * A collection page shows the collection's header and all its pages of programmes, and loads them
 * again each time it comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApplication.class)
public class CollectionPageTest {

    private ScreenFixture fixture;

    @Before
    public void setUp() throws IOException {
        fixture = new ScreenFixture(RuntimeEnvironment.getApplication());
        fixture.serveGroup("g1", "Sea stories", 25);
        // Built as CollectionActivityModule builds it (its page-view stats and download button wait
        // on their own areas; without cast the button controller is the hidden one).
        ScreensTestApplication.provide(CollectionActivityController.class, (CollectionActivityParams params) -> {
            CollectionParcelableViewModel model = params.getCollectionModel();
            CollectionAdapterFactory adapter = new CollectionAdapterFactory(model.getCollectionBranding(),
                    model.getCollectionType(), model.isShowMasterbrand(), new PicassoImageLoader());
            adapter.setListener((list, programme) -> new StackedEpisodeLauncher(params.getActivity(), programme).run());
            StreamController<?> stream = new StreamController<>(new CollectionLoadCallback(() -> { }),
                    CollectionUtils.createCollectionData(model, fixture.configuration.getIblConfig()), adapter,
                    new StreamViewFactory(new CollectionLayoutManagerFactory(), new NoOpRecyclerViewListener(), new ViewFlags(false, false)));
            stream.showEmpty(params.getView());
            return new CollectionActivityController(params.getActivity(), stream, CastButtonController.HIDDEN);
        });
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private long firstPageRequests() {
        return fixture.contentRequests().stream().filter(uri -> uri.equals("/ibl/v1/groups/g1/episodes?page=1&per_page=20")).count();
    }

    @Test
    public void theCollectionsSecondPageIsShownAndThePageReloadsOnResume() {
        Application application = RuntimeEnvironment.getApplication();
        CollectionParcelableViewModel model = CollectionParcelableViewModel.buildFrom(
                new CollectionBrandingFactory(new KidsColourProvider(application), application).createBranding(),
                new GroupLargeParser().parse(JsonParser.parseString(
                        "{\"type\": \"group_large\", \"id\": \"g1\", \"title\": \"Sea stories\", \"count\": 25}")),
                false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new CollectionLauncher(home, model, CollectionActivity.class).open();
        Intent intent = shadowOf(home).getNextStartedActivity();

        ActivityController<CollectionActivity> page = Robolectric.buildActivity(CollectionActivity.class, intent).setup();
        assertEquals("Sea stories", ((TextView) page.get().findViewById(R.id.collection_title)).getText().toString());
        RecyclerView list = page.get().findViewById(app.resources.ViewIds.recycler_view);
        ScreenFixture.await(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(1, fixture.contentRequests().stream().filter(uri -> uri.contains("page=2&")).count());

        page.pause().resume();
        ScreenFixture.await(() -> firstPageRequests() == 2);
    }
}
