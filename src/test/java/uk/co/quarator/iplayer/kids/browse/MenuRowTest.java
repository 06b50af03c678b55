/*
 * Drives a RowPresenter end to end with one row config whose fetcher answers at once with two menu
 * buttons, Home and Shows, each carrying a GLOBAL nav event. The presenter reads the saved item id
 * from the Bundle-backed ItemModel, puts the fetched row on screen through the activity, and
 * highlights the matching button. A tap is expected to post that button's event on the
 * SimpleNavEventBus, call the counting callback and move both the highlight and the presenter's
 * current id to the tapped item.
 */
package uk.co.quarator.iplayer.kids.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import app.feature.marker.FeatureMarker;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.model.ListItemFactory;
import uk.co.quarator.iplayer.kids.browse.model.RowConfig;
import uk.co.quarator.iplayer.kids.browse.model.RowData;
import uk.co.quarator.iplayer.kids.browse.presenter.RowPresenter;
import uk.co.quarator.iplayer.kids.browse.view.LinearRowView;
import uk.co.quarator.iplayer.kids.browse.view.RowViewProvider;
import uk.co.quarator.iplayer.kids.navigation.menu.view.utility.UtilityButtonFactory;
import uk.co.quarator.iplayer.navigation.bus.NavEventBus;
import uk.co.quarator.iplayer.navigation.bus.SimpleNavEventBus;
import uk.co.quarator.iplayer.navigation.bus.destinations.DestinationProvider;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

/**
 * A menu row shows its buttons with the saved item highlighted; a tap posts the button's event,
 * and a screen-changing (global) event moves the highlight.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuRowTest {

    /**
     * Only the type and the id matter to these checks; the destination is left null.
     */
    private static NavEvent event(String id, NavEventBus.NavEventType type) {
        return new NavEvent() {
            @Override
            public NavEventBus.NavEventType getType() {
                return type;
            }

            @Override
            public DestinationProvider getDestination() {
                return null;
            }

            @Override
            public String getId() {
                return id;
            }
        };
    }

    @Test
    public void theSavedItemIsHighlightedAndATapPostsItsEventAndMovesTheHighlight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearRowView row = new LinearRowView(activity);
        ListItemFactory items = new ListItemFactory();
        // Both buttons carry GLOBAL events, the kind that moves the highlight when tapped.
        List<ListItem> buttons = List.of(
                items.create("Home", false, null, event("home", NavEventBus.NavEventType.GLOBAL), new UtilityButtonFactory(activity)),
                items.create("Shows", false, null, event("shows", NavEventBus.NavEventType.GLOBAL), new UtilityButtonFactory(activity)));
        // The callback is answered inside fetch itself, so the row data is ready as soon as the
        // presenter asks for it; cancel has nothing to stop.
        Fetcher<RowData> fetcher = new Fetcher<RowData>() {
            @Override
            public void fetch(FetchCallback<RowData> callback) {
                callback.onSuccess(new RowData() {
                    @Override
                    public String getTitle() {
                        return "";
                    }

                    @Override
                    public List<ListItem> getItems() {
                        return buttons;
                    }
                });
            }

            @Override
            public void cancel() {
            }
        };
        RowConfig config = new RowConfig() {
            @Override
            public RowViewProvider getRowViewProvider() {
                // Every request for a row view gets the same LinearRowView, so the test can search
                // it for the buttons afterwards.
                return () -> row;
            }

            @Override
            public FeatureMarker getMetadata() {
                return null;
            }

            @Override
            public Fetcher<RowData> getFetcher() {
                return fetcher;
            }

            @Override
            public ItemsListener getItemsListener() {
                return new EmptyItemsListener();
            }
        };
        NavEventBus bus = new SimpleNavEventBus();
        List<String> posted = new ArrayList<>();
        // Records the id of every GLOBAL event posted, so the tap can be checked by the id it
        // sends.
        bus.register(NavEventBus.NavEventType.GLOBAL, navEvent -> posted.add(navEvent.getId()));
        Bundle saved = new Bundle();
        // The saved id "shows" is what makes the Shows button start out selected, not the order of
        // the list.
        saved.putString("item_model_key", "shows");
        // A one-element array so that the lambda below can count its calls, as a local int could
        // not be changed from inside it.
        int[] chosen = {0};

        // The rows callback puts the first built row in as the activity's whole content, and the
        // config supplier offers just the one row.
        RowPresenter presenter = new RowPresenter(new ItemModel(saved), bus,
                rows -> activity.setContentView((View) rows.get(0)), () -> List.of(config), () -> chosen[0]++);
        presenter.reload();
        // Runs whatever the reload posted to the main looper, so the row is built and its
        // highlight set before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The buttons are found by tag, and the tag is each button's title.
        View home = row.findViewWithTag("Home");
        View shows = row.findViewWithTag("Shows");
        assertFalse(home.isSelected());
        assertTrue(shows.isSelected());

        home.performClick();
        assertEquals(List.of("home"), posted);
        // After the reload and the tap together, the counting callback is expected to have run
        // exactly once.
        assertEquals(1, chosen[0]);
        assertTrue(home.isSelected());
        assertFalse(shows.isSelected());
        // The id provider now reports the tapped item, so a later save and restore would highlight
        // Home.
        assertEquals("home", presenter.getIdProvider().getId());
    }
}
