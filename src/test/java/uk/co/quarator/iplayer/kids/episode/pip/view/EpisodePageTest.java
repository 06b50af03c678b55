/*
 * Builds an episode page in a Robolectric activity from one parsed episode. It wires an
 * EpisodeView, a MoreEpisodesPresenter over the view's more-episodes area, and an
 * EpisodeClickListener that joins them to a mapper, the synopsis and first-shown parts, and a
 * recommendations source. A stub server answers the series-list and recommendations requests, so
 * the two lists fill in after loadEpisode, while the details are already set when it returns. The
 * test then switches tabs, taps a recommendation, and flips a signed toggle built on the same
 * presenter.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;

import app.resources.StringResources;
import app.resources.ViewIds;
import app.tracking.model.IblConfig;
import stubs.server.StubServer;
import uk.co.quarator.iplayer.common.episode.EmptyEpisodeListener;
import uk.co.quarator.iplayer.common.episode.EpisodeBinding;
import uk.co.quarator.iplayer.common.episode.EpisodeMapper;
import uk.co.quarator.iplayer.common.episode.MoreEpisodesPresenter;
import uk.co.quarator.iplayer.common.episode.NoOpLoggerProvider;
import uk.co.quarator.iplayer.common.episode.RecyclingMoreEpisodesView;
import uk.co.quarator.iplayer.common.episode.actions.ButtonData;
import uk.co.quarator.iplayer.common.episode.actions.EpisodeButton;
import uk.co.quarator.iplayer.common.episode.android.EpisodeFirstShownView;
import uk.co.quarator.iplayer.common.episode.android.EpisodeSynopsisView;
import uk.co.quarator.iplayer.common.episode.android.EpisodeView;
import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel;
import uk.co.quarator.iplayer.common.episode.presenter.ConditionalMoreEpisodesUpdater;
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeClickListener;
import uk.co.quarator.iplayer.common.episode.presenter.EpisodeRecommendationsFactory;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeParser;
import uk.co.quarator.iplayer.common.images.PicassoImageLoader;
import uk.co.quarator.iplayer.common.journey.PreviousPageStatsModel;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.common.ui.error.DefaultErrorView;
import uk.co.quarator.iplayer.common.ui.error.ErrorPresenterFactory;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.ScreenFixture;
import uk.co.quarator.iplayer.kids.configuration.branding.ChannelBrandingFetcher;
import uk.co.quarator.iplayer.kids.series.EpisodeListSource;

/**
 * The episode page shows the episode's details, lists more from its series and more like it in
 * two tabs, and switches to the signed version with its toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodePageTest {

    /**
     * The episode the page shows. Its tleo_id b1 and id e1 match the two routes served in setUp.
     * Its two versions give the two first-shown dates: 3 Mar 2020 for the original and 4 Apr 2021
     * for the signed one.
     */
    private static final String EPISODE = "{\"id\": \"e1\", \"title\": \"Sea life\", \"subtitle\": \"Whales\","
            + " \"synopses\": {\"medium\": \"Whales sing to each other.\"}, \"tleo_id\": \"b1\", \"tleo_type\": \"series\","
            + " \"master_brand\": {\"id\": \"channel_a\"},"
            + " \"versions\": [{\"id\": \"v1\", \"kind\": \"original\", \"first_broadcast\": \"3 Mar 2020\"},"
            + "              {\"id\": \"v2\", \"kind\": \"signed\", \"first_broadcast\": \"4 Apr 2021\"}]}";

    /**
     * Created before each test and stopped after it. Its server takes the routes and its
     * configuration supplies the ibl and analytics settings.
     */
    private ScreenFixture fixture;

    /**
     * Wraps episodes in the envelope the routes return: list("programme_episodes", "e1", "e2")
     * gives an object under that member with count 2 and two elements titled "Episode e1" and
     * "Episode e2".
     */
    private String list(String member, String... ids) {
        List<String> elements = new ArrayList<>();
        for (String id : ids) {
            // Each element is the fixture's episode JSON with the text "type": "episode", removed
            // wherever it appears.
            elements.add(fixture.episode(id, "Episode " + id).replace("\"type\": \"episode\", ", ""));
        }
        // The count is the number of ids passed, so it always agrees with the number of elements.
        return "{\"" + member + "\": {\"count\": " + ids.length + ", \"elements\": [" + String.join(",", elements) + "]}}";
    }

    @Before
    public void setUp() throws IOException {
        fixture = new ScreenFixture(RuntimeEnvironment.getApplication());
        // Three episodes of series b1, e1 included; the series tab later shows only the other two.
        fixture.server.handle("/ibl/v1/programmes/b1/episodes", exchange -> StubServer.send(exchange, 200, "application/json",
                list("programme_episodes", "e1", "e2", "e3")));
        // Four recommendations for e1, all of which the like-this tab later shows.
        fixture.server.handle("/ibl/v1/episodes/e1/recommendations", exchange -> StubServer.send(exchange, 200, "application/json",
                list("episode_recommendations", "r1", "r2", "r3", "r4")));
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /**
     * Reads the text of the view with this id under root; it throws if that view is absent or is
     * not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsBothListsAndTheSignedToggle() {
        // setup() carries the activity through create, start and resume, so views added to it
        // below are attached.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        IblConfig ibl = fixture.configuration.getIblConfig();
        Programme episode = new EpisodeParser().parse(JsonParser.parseString(EPISODE));
        // The binding wraps this same Programme and is shared by the presenter and both detail
        // parts. This is why the toggle at the end can be checked both on the Programme and in the
        // first-shown text.
        EpisodeBinding binding = new EpisodeBinding(episode);

        // Put together as EpisodeFragmentController puts the page together (its download, cast
        // and play parts wait on their own areas). The view model is made as OfflineEpisodeMapper
        // makes it online; that mapper waits on the downloads area.
        EpisodeView episodeView = new EpisodeView(activity, ibl, new PicassoImageLoader(),
                new BrandingListener(new ChannelBrandingFetcher(fixture.configuration.getAnalyticsConfig().getTitle())));
        episodeView.setColours(Color.WHITE, Color.MAGENTA, Color.GRAY, Color.MAGENTA, R.color.tab_text_colour);
        episodeView.loadMasterbrandBackground(episode.getBrandId());
        page.addView(episodeView);
        // Of the fields this mapper sets, only two are checked: the title appears in series_name
        // and the subtitle in description.
        EpisodeMapper details = programme -> {
            EpisodeViewModel model = new EpisodeViewModel();
            model.setSeriesName(programme.getTitle());
            model.setDescription(programme.getSubtitle());
            model.setImageUrl(programme.getDescription());
            model.setAvailability(programme.getImageUrl());
            return model;
        };
        // The more-episodes view sits inside the inflated EpisodeView, so it can only be looked up
        // once that view exists.
        RecyclingMoreEpisodesView more = episodeView.findViewById(ViewIds.more_episodes);
        // MoreLikeThisTabTitle supplies the label the like-this tab is checked for below.
        MoreEpisodesPresenter lists = new MoreEpisodesPresenter(more, new MoreLikeThisTabTitle(activity));
        // Both detail parts reach the presenter through this list; the synopsis and first-shown
        // assertions read what they render.
        List<StreamStateListener> parts = new ArrayList<>();
        parts.add(new EpisodeSynopsisView(activity, binding));
        parts.add(new EpisodeFirstShownView(activity, binding));
        // Collects each programme the presenter reports as opened, which is how a tap on a list
        // item is observed.
        List<Programme> opened = new ArrayList<>();
        EpisodeClickListener presenter = new EpisodeClickListener(lists, episodeView,
                new ErrorPresenterFactory(new DefaultErrorView(activity, () -> true, () -> { }, page)),
                new PreviousPageStatsModel(), opened::add, new EmptyEpisodeListener(), parts, v -> { }, details, binding,
                new NoOpLoggerProvider(), new EpisodeRecommendationsFactory(new EpisodeListSource(ibl), ibl), null,
                new ConditionalMoreEpisodesUpdater(lists, true));

        // The details and both parts are filled by the time this returns, as the assertions
        // straight after it show. The lists come from the stub server and are waited for below.
        presenter.loadEpisode();

        assertEquals("Sea life", text(episodeView, ViewIds.series_name));
        assertEquals("Whales", text(episodeView, ViewIds.description));
        assertEquals("Whales sing to each other.", text(episodeView, ViewIds.synopsisText));
        // This is the original version's date, since the episode is not yet signed.
        assertEquals("First shown: 3 Mar 2020", text(episodeView, ViewIds.firstShownText));

        RadioButton fromSeries = more.findViewById(R.id.moreFromSeries);
        RadioButton likeThis = more.findViewById(R.id.moreLikeThis);
        RecyclerView items = more.findViewById(R.id.moreEpisodesSectionItemsView);
        // Both tabs become visible only once the lists have arrived, so this wait comes before any
        // item count is read.
        ScreenFixture.await(() -> likeThis.getVisibility() == View.VISIBLE && fromSeries.getVisibility() == View.VISIBLE);
        // The series list leaves out the episode shown.
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("More like this", likeThis.getText().toString());
        // Switching tabs swaps the adapter contents to the four recommendations without a further
        // wait.
        likeThis.performClick();
        assertEquals(4, items.getAdapter().getItemCount());
        ScreenFixture.await(() -> items.getChildCount() > 0);
        // The first child is the first recommendation, so the tap reports r1 to the opened list.
        items.getChildAt(0).performClick();
        assertEquals("r1", opened.get(0).getId());

        // A separate container for the toggle, added to the page so the button's views are
        // attached.
        ViewGroup toggles = new FrameLayout(activity);
        page.addView(toggles);
        // The button holds the presenter, which is how a tap reaches the episode. Its on and off
        // labels come from string resources, and its selection callback does nothing.
        EpisodeButton signed = new EpisodeButton(activity, presenter, new ButtonData("signed",
                activity.getString(StringResources.signedLabelOn), activity.getString(StringResources.signedLabelOff), null),
                toggles, selected -> { });
        TextView label = toggles.findViewById(ViewIds.buttonLabel);
        // The toggle starts off, matching the episode's original version.
        assertEquals("Sign language off", label.getText().toString());
        // One tap turns the toggle on: the label swaps, the episode becomes signed, and the
        // first-shown part reads the signed version's date.
        label.performClick();
        assertEquals("Sign language on", label.getText().toString());
        assertTrue(episode.isSigned());
        assertEquals("First shown: 4 Apr 2021", text(episodeView, ViewIds.firstShownText));
    }
}
