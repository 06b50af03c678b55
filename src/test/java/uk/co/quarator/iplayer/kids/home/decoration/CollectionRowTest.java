/*
 * Inflates the stream collection cell in a Robolectric activity and binds it two ways to one
 * parsed group of 25 items, which a stub server serves page by page. CollectionCellBinder2 with a
 * plain holder fills a row inside the cell's image container and sets the cell's opacity.
 * CollectionCellBinder with a cover holder keeps a controls panel hidden until the cell is tapped,
 * then loads the same group into its content container. cell() must run before model(), because it
 * creates the activity and colour provider that model() reads.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModel;
import uk.co.quarator.iplayer.common.collections.cells.CollectionCellViewModelFactory;
import uk.co.quarator.iplayer.common.ibl.model.IblCollection;
import uk.co.quarator.iplayer.common.ibl.parsers.GroupLargeParser;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.model.FeedContext;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.home.HomeCollectionsPresenter;
import uk.co.quarator.iplayer.kids.home.KidsColourProvider;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

/**
 * A home collection shown as a row (the list variant) loads the collection page by page into the
 * row and fades its header with the row's scroll progress; shown as a cover, a tap opens the
 * collection inside the cell.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionRowTest {

    private ScreenFixture fixture;

    @Before
    public void setUp() throws IOException {
        fixture = new ScreenFixture(RuntimeEnvironment.getApplication());
        // Group g1 has 25 items; at 20 per page, the row needs a first page of 20 and a second
        // page of 5.
        fixture.serveGroup("g1", "Sea stories", 25);
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /**
     * Set by cell() and read by model(), so each test calls cell() first.
     */
    private AppCompatActivity activity;
    private KidsColourProvider theme;

    /**
     * Makes a fresh activity and theme on each call, and adds the inflated cell under the content
     * view so it is attached and laid out.
     */
    private View cell() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        theme = new KidsColourProvider(activity);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Inflating with attachToRoot false returns the cell itself rather than the parent; the
        // cell is then added by hand.
        View cell = LayoutInflater.from(activity).inflate(R.layout.stream_collection_view, parent, false);
        parent.addView(cell);
        return cell;
    }

    private CollectionCellViewModel model() {
        // The count of 25 here agrees with the group served in setUp.
        IblCollection collection = new GroupLargeParser().parse(JsonParser.parseString(
                "{\"type\": \"group_large\", \"id\": \"g1\", \"title\": \"Sea stories\", \"count\": 25}"));
        return new CollectionCellViewModelFactory(activity, CellViewModel.CELL_SPAN.DOUBLE, collection, 1L)
                .createViewModel(theme, new FeedContext(FeedContext.FeedType.HOME, "home", 1));
    }

    @Test
    public void theRowHoldsEveryPageOfTheCollectionAndItsHeaderStaysPartlySeeThrough() {
        CollectionCellViewHolder holder = new CollectionCellViewHolder(cell());
        CollectionCellViewModel model = model();

        new CollectionCellBinder2(fixture.configuration.getIblConfig(), theme, new HomeCollectionsPresenter(activity),
                new PicassoImageLoader()).bind(holder, model);

        RecyclerView row = holder.getImageContainer().findViewById(app.resources.ViewIds.recycler_view);
        // 25 items can only be reached through the second page, and the next assertion confirms
        // that page was requested.
        ScreenFixture.await(() -> row.getAdapter().getItemCount() == 25);
        assertTrue(fixture.contentRequests().contains("/ibl/v1/groups/g1/episodes?page=2&per_page=20"));
        ScreenFixture.await(() -> row.getChildCount() > 0);
        // At rest (progress 1) the cell is drawn at 70% opacity.
        assertEquals(0.7f, holder.getRootView().getAlpha(), 0.001f);
    }

    @Test
    public void aTapOnTheCoverOpensTheCollectionInTheCell() {
        CollectionCoverViewHolder holder = new CollectionCoverViewHolder(cell());
        new CollectionCellBinder(fixture.configuration.getIblConfig(), theme, new HomeCollectionsPresenter(activity), () -> { },
                new PicassoImageLoader()).bind(holder, model());
        // The controls panel starts hidden, before any tap.
        assertEquals(View.GONE, holder.getControlsPanel().getVisibility());

        // The tap on the whole cell shows the panel and starts the load into the content
        // container.
        holder.getRootView().performClick();

        assertEquals(View.VISIBLE, holder.getControlsPanel().getVisibility());
        RecyclerView items = holder.getContentContainer().findViewById(app.resources.ViewIds.recycler_view);
        ScreenFixture.await(() -> items.getAdapter().getItemCount() == 25);
    }
}
