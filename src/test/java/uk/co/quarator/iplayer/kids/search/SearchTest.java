/*
 * Runs search against the fixture's local server, which setUp teaches to answer the search path.
 * The first test wires the search screen's parts by hand: query watcher, stream controller,
 * fetcher and URL provider for a six-year-old profile. It then sets queries, waits for the list to
 * settle and checks the request path, rows, empty view and the activity a tap starts. The second
 * test calls SearchFetcher directly with a query that changes between two fetches and collects
 * what the callback reports.
 */
package uk.co.quarator.iplayer.kids.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import app.grid.EmptyFetchListener;
import app.grid.GridLayoutFactory;
import app.net.http.HttpClientDelegate;
import app.resources.ViewIds;
import app.search.SearchQueryWatcher;
import app.search.ui.DividerDecoration;
import app.search.ui.LoadingCellView;
import app.search.ui.SearchFetcher;
import app.search.ui.SearchModule;
import app.search.ui.SearchResponse;
import app.search.ui.SearchResponseParser;
import app.stream.StreamController;
import app.stream.StreamViewFactory;
import app.stream.ViewFlags;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.routing.StackedEpisodeRunnable;
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource;

/**
 * A search sends the typed text and the profile's age to the search URL and lists the programmes
 * found, each opening its first episode; a search that finds nothing shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ScreenFixture fixture;

    @Before
    public void setUp() throws IOException {
        // The configured search URL carries the {query} placeholder the app fills in.
        fixture = new ScreenFixture(RuntimeEnvironment.getApplication());
        fixture.server.handle("/ibl/v1/search", exchange -> {
            // Decoding turns the '+' the app sends for a space back into a space. For example,
            // "rights=mobile&q=sea+life&age=6" becomes "rights=mobile&q=sea life&age=6".
            String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
            // The trailing "&" makes only the exact query "sea life" match. Any other query, such
            // as "xyz", gets an empty results array.
            String results = query.contains("q=sea life&") ? programme("p1", "Sea life") + "," + programme("p2", "Sea songs") : "";
            StubServer.send(exchange, 200, "application/json", "{\"search_suggest\": {\"results\": [" + results + "]}}");
        });
    }

    /**
     * Builds one programme entry with the given id and title, a count of 3, and one initial child.
     * The child's id is the programme id plus "e", for example "p1e".
     */
    private String programme(String id, String title) {
        return "{\"id\": \"" + id + "\", \"title\": \"" + title + "\", \"count\": 3, \"initial_children\": ["
                + fixture.episode(id + "e", "Episode of " + title) + "]}";
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void resultsForTheQueryAndAgeAreListedAndNoResultsShowTheEmptyView() throws ReflectiveOperationException {
        ProfileAgeSource age = new ProfileAgeSource(fixture.profileOfAge(6));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View screen = LayoutInflater.from(activity).inflate(R.layout.search_fragment, null);
        activity.setContentView(screen);
        SearchView searchView = screen.findViewById(R.id.search_view);

        // Wired as SearchControllerFactory wires it; a query change reloads the stream, as
        // SearchController does (it waits on the page-view stats).
        StreamController<?>[] stream = new StreamController<?>[1];
        SearchQueryWatcher queries = new SearchQueryWatcher(searchView, () -> stream[0].showContent());
        // Attached before any query is set, so the setQuery calls below reach the stream.
        queries.attach();
        StreamViewFactory views = new StreamViewFactory(new GridLayoutFactory(), new DividerDecoration(new DefaultItemAnimator()),
                new ViewFlags(false, false));
        // The empty-view container holds a LoadingCellView; the last check reads it as that
        // container's first child.
        views.setEmptyViewFactory(group -> new LoadingCellView(activity, group));
        stream[0] = new StreamController<>(new EmptyFetchListener(),
                new SearchFetcher(new SearchResponseParser(), new SearchUrlProvider(fixture.configuration.getIblConfig(), age),
                        queries, new HttpClientDelegate()),
                new SearchModule(programme -> new StackedEpisodeRunnable(activity, programme)), views);
        // Shows the stream in its empty state inside the search container. The recycler and empty
        // container are looked up only after this call.
        stream[0].showEmpty(screen.findViewById(R.id.search_stream_container));
        RecyclerView results = screen.findViewById(ViewIds.recycler_view);
        ViewGroup empty = screen.findViewById(ViewIds.empty_view_container);

        searchView.setQuery("sea life", true);
        // Waits for both the adapter count and the laid-out rows to reach two, because
        // getChildAt(0) below needs a bound row view.
        ScreenFixture.await(() -> results.getAdapter().getItemCount() == 2 && results.getChildCount() == 2);
        // The space travels as '+', and age=6 comes from the profile given to ProfileAgeSource.
        assertTrue(fixture.contentRequests().contains("/ibl/v1/search?rights=mobile&q=sea+life&age=6"));
        assertEquals("Sea life", ((TextView) results.getChildAt(0).findViewById(ViewIds.title)).getText().toString());
        assertEquals(0, empty.getChildCount());
        // Tapping the first row runs its StackedEpisodeRunnable. The shadow activity records the
        // activity that runnable starts.
        results.getChildAt(0).performClick();
        assertEquals(StackedEpisodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        searchView.setQuery("xyz", true);
        // The "xyz" answer has no results, so the adapter empties and the empty view container
        // shows its cell.
        ScreenFixture.await(() -> results.getAdapter().getItemCount() == 0);
        assertTrue(fixture.contentRequests().contains("/ibl/v1/search?rights=mobile&q=xyz&age=6"));
        assertEquals(View.VISIBLE, empty.getChildAt(0).getVisibility());
    }

    @Test
    public void clearingTheQueryWhileASearchRunsLeavesOnlyTheEmptyAnswer() throws Exception {
        // A one-element array lets the query lambda see the change made between the two fetches.
        String[] query = {"sea life"};
        SearchFetcher fetcher = new SearchFetcher(new SearchResponseParser(),
                new SearchUrlProvider(fixture.configuration.getIblConfig(), new ProfileAgeSource(fixture.profileOfAge(6))),
                () -> query[0], new HttpClientDelegate());
        List<Integer> answers = new ArrayList<>();
        FetchCallback<SearchResponse> callback = new FetchCallback<SearchResponse>() {
            @Override
            public void onSuccess(SearchResponse result) {
                answers.add(result.getProgrammes().size());
            }

            @Override
            public void onError(FetcherError error) {
                answers.add(-1);
            }
        };

        // Both fetches start before the main looper is idled. Any answer delivered through that
        // looper can therefore only arrive in the loop below, after the query has already become
        // empty.
        fetcher.fetch(callback);
        query[0] = "";
        fetcher.fetch(callback);
        // The first search's two results would arrive well within this time.
        for (int i = 0; i < 100; i++) {
            // The loop runs 100 rounds of 10 ms, giving the background requests about a second
            // while the main looper is drained each round.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one answer, with no programmes. The earlier "sea life" fetch delivers neither
        // its two results nor an error once a newer fetch has started.
        assertEquals(List.of(0), answers);
    }
}
