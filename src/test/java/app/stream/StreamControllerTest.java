/*
 * Drives StreamController with a PendingFetcher that only keeps its callback, so each test decides
 * when a fetch finishes and how, by calling onSuccess or onError on it. LetterPage turns the
 * fetched strings into a CellList of CellModels shown by TextCellFactory views, and
 * RecordingListener logs every onEmpty, onError and onData call in order. setUp builds a view
 * factory with a two-column GridLayoutManager, an error view and a TextView empty overlay, then
 * calls showEmpty(parent). settle() advances the main looper and lays the parent out at 1000 by
 * 2000, so the tests can read children, visibility, alpha and widths.
 */
package app.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cells.CellBinder;
import app.cells.CellModel;
import app.cells.TextCellFactory;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.ui.overlay.Overlay;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ui.error.DefaultErrorView;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.IdGenerator;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModelMapper;

/**
 * A stream of text cells: StreamController builds the RecyclerStreamView through StreamViewFactory
 * and loads it through StreamPresenter, CellRegistry and CellList.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamControllerTest {

    /** Headers ("#A") span both grid columns, entries one. */
    static class LetterPage implements PageSource<List<String>> {
        /**
         * Every getCells call on this page shares this generator, so each item's text gets its id
         * from the same one.
         */
        private final IdGenerator ids = new IdGenerator();
        private List<String> items;

        @Override
        public PageSource withParams(List<String> items) {
            // The items are kept for the next getCells call, and returning this lets the calls
            // chain.
            this.items = items;
            return this;
        }

        @Override
        public CellList getCells() {
            CellViewModelMapper<String, CellModel> mapper = item -> {
                CellModel model = new CellModel();
                model.setItemId(ids.generateId(item));
                model.setText(item);
                // Items starting with "#" take both grid columns, so "#A", "apple", "avocado",
                // "#B", "banana" give spans [2, 1, 1, 2, 1].
                model.setSpan(item.startsWith("#") ? CellViewModel.CELL_SPAN.DOUBLE : CellViewModel.CELL_SPAN.SINGLE);
                return model;
            };
            CellConverter<String> binders = item -> new CellBinder();
            CellList cells = new CellList();
            // Every cell is a CellModel, so this one view factory serves all of them.
            cells.putViewFactory(CellModel.class, new TextCellFactory());
            cells.addCells(new CellRegistry().addCell(String.class, mapper, binders).setItems(items).buildCells());
            return cells;
        }
    }

    static class PendingFetcher implements Fetcher<List<String>> {
        /**
         * Only the latest request's callback is kept, so a test always completes the most recent
         * fetch.
         */
        FetchCallback<List<String>> callback;
        /**
         * Counts fetch calls; a retry from the error view brings it to 2.
         */
        int fetches;

        @Override
        public void fetch(FetchCallback<List<String>> callback) {
            this.callback = callback;
            fetches++;
        }

        @Override
        public void cancel() {
        }
    }

    static class RecordingListener implements StreamListener<List<String>> {
        /**
         * Holds "empty", the FetcherError or the data list for each call, in call order.
         */
        final List<Object> events = new ArrayList<>();

        @Override
        public void onEmpty() {
            events.add("empty");
        }

        @Override
        public void onError(FetcherError error) {
            events.add(error);
        }

        @Override
        public void onData(List<String> data) {
            events.add(data);
        }
    }

    private Activity activity;
    private FrameLayout parent;
    private final PendingFetcher fetcher = new PendingFetcher();
    private final RecordingListener listener = new RecordingListener();
    private StreamController<List<String>> controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // Two grid columns: with the parent laid out 1000 wide, a single-span cell gets 500 and a
        // double-span cell 1000.
        StreamViewFactory viewFactory = new StreamViewFactory(
                (context, flags) -> new GridLayoutManager(context, 2),
                recyclerView -> {
                },
                new ViewFlags(true, true));
        viewFactory.setErrorViewFactory(container -> new DefaultErrorView(activity, () -> true, () -> {
        }, container));
        // The empty overlay is a hidden TextView added to the container it is given, and show and
        // hide only switch its visibility.
        viewFactory.setEmptyViewFactory(container -> new Overlay() {
            private final TextView text = new TextView(activity);

            {
                text.setText("Nothing here");
                text.setVisibility(View.GONE);
                container.addView(text);
            }

            @Override
            public void show() {
                text.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                text.setVisibility(View.GONE);
            }

            @Override
            public View getView() {
                return text;
            }
        });
        controller = new StreamController<>(listener, fetcher, new LetterPage(), viewFactory);
        // After this call the parent holds the views that the tests find by ViewIds.
        controller.showEmpty(parent);
    }

    private RecyclerView list() {
        return parent.findViewById(ViewIds.recycler_view);
    }

    private void settle() {
        // Runs the main-looper work that falls due within the next second before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An exact 1000 by 2000 layout gives the children real sizes to assert on.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 2000);
    }

    @Test
    public void cellsAreBoundIntoTheGridWithTheirSpansAndStableIds() {
        // showContent starts a fetch, and the pending fetcher holds it until the test calls
        // onSuccess.
        controller.showContent();
        fetcher.callback.onSuccess(Arrays.asList("#A", "apple", "avocado", "#B", "banana"));
        settle();

        RecyclerView list = list();
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        int[] spans = new int[5];
        for (int i = 0; i < 5; i++) {
            spans[i] = grid.getSpanSizeLookup().getSpanSize(i);
        }
        assertEquals("[2, 1, 1, 2, 1]", Arrays.toString(spans));
        assertEquals(5, list.getChildCount());
        TextView header = (TextView) list.getChildAt(0);
        TextView entry = (TextView) list.getChildAt(1);
        assertEquals("#A", header.getText().toString());
        assertEquals("apple", entry.getText().toString());
        assertEquals(1000, header.getWidth());
        assertEquals(500, entry.getWidth());
        // The two entry rows get different item ids from the page's generator.
        assertNotEquals(list.getAdapter().getItemId(1), list.getAdapter().getItemId(2));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1f, list.getAlpha(), 0f);
    }

    @Test
    public void loadingErrorRetryContentAndEmptyStates() {
        controller.showContent();
        settle();
        View loading = parent.findViewById(ViewIds.loading_view);
        View errorPanel = parent.findViewById(ViewIds.error_view_container);
        // Before the fetch answers, the loading view is opaque and the list is fully transparent.
        assertEquals(1f, loading.getAlpha(), 0f);
        assertEquals(0f, list().getAlpha(), 0f);

        fetcher.callback.onError(FetcherError.FEED_LOAD_ERROR);
        settle();
        assertEquals(0f, loading.getAlpha(), 0f);
        // On a first-load error the list stays in place but becomes invisible, and the error panel
        // shows the generic message.
        assertEquals(View.INVISIBLE, list().getVisibility());
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
        TextView message = errorPanel.findViewById(ViewIds.messageText);
        assertEquals(activity.getString(StringResources.genericMessage), message.getText().toString());

        // The close button in the error panel starts a new fetch, which brings the count to two.
        errorPanel.findViewById(ViewIds.closeButton).performClick();
        assertEquals(2, fetcher.fetches);
        fetcher.callback.onSuccess(Collections.singletonList("#A"));
        settle();
        // The retry's success hides the error panel and shows the single "#A" cell.
        assertEquals(View.GONE, errorPanel.getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(1f, list().getAlpha(), 0f);
        assertEquals(1, list().getChildCount());

        // A reload whose result is empty shows the empty overlay and hides the list.
        controller.showContent();
        fetcher.callback.onSuccess(Collections.emptyList());
        settle();
        View empty = ((ViewGroup) parent.findViewById(ViewIds.empty_view_container)).getChildAt(0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.INVISIBLE, list().getVisibility());
        // One "empty" entry comes before each of the three results, and the empty result arrives
        // through onData as an empty list.
        assertEquals(Arrays.asList("empty", FetcherError.FEED_LOAD_ERROR, "empty", Collections.singletonList("#A"),
                "empty", Collections.emptyList()), listener.events);
    }

    @Test
    public void aFailedReloadKeepsTheCellsOnScreen() {
        controller.showContent();
        fetcher.callback.onSuccess(Arrays.asList("#A", "apple"));
        settle();

        controller.showContent();
        fetcher.callback.onError(FetcherError.NO_CONNECTION_ERROR);
        settle();

        // After content has been shown, a failed reload leaves the error panel hidden and both
        // cells on screen, yet the listener still hears of the error.
        assertEquals(View.GONE, parent.findViewById(ViewIds.error_view_container).getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(2, list().getChildCount());
        assertTrue(listener.events.contains(FetcherError.NO_CONNECTION_ERROR));
    }
}
