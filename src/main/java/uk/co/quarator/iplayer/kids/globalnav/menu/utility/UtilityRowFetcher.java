/*
 * Delivers the utility row synchronously: fetch calls onSuccess at once with a RowData that builds
 * Settings, Chromecast and Search, in that order, each time getItems is called. Settings and
 * Search each get a fresh UtilityButtonFactory and a drawable selector. Chromecast has no image
 * loader and is drawn by a NavCastButtonFactory fed the current cast state and the focus listener.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu.utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import uk.co.quarator.cast.toolkit.CastManager;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.browse.FocusListener;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.model.ListItemFactory;
import uk.co.quarator.iplayer.kids.browse.model.RowData;
import uk.co.quarator.iplayer.kids.navigation.destinations.SearchEvent;
import uk.co.quarator.iplayer.kids.navigation.destinations.SettingsEvent;
import uk.co.quarator.iplayer.kids.navigation.menu.view.utility.NavCastButtonFactory;
import uk.co.quarator.iplayer.kids.navigation.menu.view.utility.UtilityButtonFactory;
import uk.co.quarator.iplayer.navigation.bus.events.ChromecastNavEvent;

public class UtilityRowFetcher implements Fetcher<RowData> {

    private final Context context;
    private CastManager castManager;
    private FocusListener focusListener;

    public UtilityRowFetcher(Context context, CastManager castManager, FocusListener focusListener) {
        this.context = context;
        this.castManager = castManager;
        this.focusListener = focusListener;
    }


    @Override
    public void fetch(FetchCallback<RowData> callback) {
        callback.onSuccess(new RowData() {
            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public List<ListItem> getItems() {
                List<ListItem> items = new ArrayList<>();
                ListItemFactory factory = new ListItemFactory();

                // Settings is the only item in either menu row created with the flag set to true.
                items.add(
                        factory.create("Settings",
                                true,
                                factory.createImageLoader(context, R.drawable.settings_utility_button_selector),
                                new SettingsEvent(),
                                new UtilityButtonFactory(context)));

                // Null is passed in place of an image loader, unlike the other items, and the cast
                // factory gets the cast state read at the moment getItems runs.
                items.add(
                        factory.create("Chromecast",
                                false,
                                null,
                                new ChromecastNavEvent(),
                                new NavCastButtonFactory(context, castManager.getState(), focusListener)));

                items.add(
                        factory.create("Search",
                                false,
                                factory.createImageLoader(context, R.drawable.search_utility_button_selector),
                                new SearchEvent(),
                                new UtilityButtonFactory(context)));

                return items;
            }
        });
    }

    /**
     * Nothing to cancel, since fetch has already delivered its result before returning.
     */
    @Override
    public void cancel() {

    }
}
