/*
 * Renders two episode models in a SectionItemsView with a linear layout manager. It forces a
 * measure and layout at 1000 by 4000 pixels so the RecyclerView creates and binds both cards
 * without a real frame. Image loads and clicks are captured by lambdas, and the test checks each
 * card's text, label visibility, adapter ids, the URLs passed to the loader and the position
 * reported for a tap.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.SeriesTabsIds;
import kotlin.Unit;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.EpisodeItemUIModel;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.EpisodeItemView;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionItemSubtitleStyle;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionItemSuperTitleStyle;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionLabel;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionProgress;
import uk.co.quarator.iplayer.ui.toolkit.components.sectionitem.SectionListItem;

/** Episodes shown as section items: bound cards, images loaded once laid out, taps by position. */
@RunWith(RobolectricTestRunner.class)
public class SectionItemsViewTest {

    /**
     * The id is also used in the image URL, so card 1 loads ".../1.jpg". The {recipe} placeholder
     * reaches the loader unchanged.
     */
    private static EpisodeItemUIModel episode(long id, String title, SectionLabel label) {
        return new EpisodeItemUIModel(id, null, null, title, "Series 1", "https://img/{recipe}/" + id + ".jpg",
                SectionProgress.NoProgress.INSTANCE, SectionItemSuperTitleStyle.NONE, label,
                SectionItemSubtitleStyle.STANDARD);
    }

    @Test
    public void episodesAreBoundAndTapsReportTheirPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SectionItemsView view = new SectionItemsView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        List<String> loaded = new ArrayList<>();
        List<Integer> clicked = new ArrayList<>();
        view.setLoadImage((imageView, url) -> {
            loaded.add(url);
            return Unit.INSTANCE;
        });
        view.setSectionItemClicked(position -> {
            clicked.add(position);
            return Unit.INSTANCE;
        });
        List<SectionListItem> items = Arrays.asList(
                episode(1, "The Pond", new SectionLabel.StandardLabel("NEW")),
                episode(2, "The Hill", SectionLabel.EmptyLabel.INSTANCE));
        // The data is set before the view is attached to the activity.
        view.setData(new SectionItemsUIModel(0, items));
        activity.setContentView(view);
        // An explicit measure and layout make the RecyclerView lay out its children now, and 4000
        // pixels of height holds both cards.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);

        assertEquals(2, view.getChildCount());
        EpisodeItemView first = (EpisodeItemView) view.getChildAt(0);
        EpisodeItemView second = (EpisodeItemView) view.getChildAt(1);
        // The content description joins the label, the title and the subtitle, each followed by a
        // newline.
        assertEquals("NEW\nThe Pond\nSeries 1\n", first.getContentDescription().toString());
        // The title appears in the card_time view.
        assertEquals("The Pond", ((TextView) first.findViewById(SeriesTabsIds.card_time)).getText().toString());
        // card_title is VISIBLE for the card with a StandardLabel and GONE for the card with
        // EmptyLabel.
        assertEquals(View.VISIBLE, first.findViewById(SeriesTabsIds.card_title).getVisibility());
        assertEquals(View.GONE, second.findViewById(SeriesTabsIds.card_title).getVisibility());
        // Item ids come from the model id, so the card at position 1 has id 2.
        assertEquals(2, view.getAdapter().getItemId(1));

        // Each card's image is handed to the loader once the card is laid out.
        assertEquals(Arrays.asList("https://img/{recipe}/1.jpg", "https://img/{recipe}/2.jpg"), loaded);

        // Tapping the second card reports its zero-based position, 1.
        second.performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
