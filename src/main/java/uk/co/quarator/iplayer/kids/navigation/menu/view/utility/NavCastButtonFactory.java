/*
 * Creates a cast button for the navigation menu and tags it with a string resource. It then hands
 * the button to the cast controller for setup. Each call builds a fresh button that shares the
 * same focus listener.
 */
package uk.co.quarator.iplayer.kids.navigation.menu.view.utility;

import android.content.Context;

import app.resources.StringResources;

import uk.co.quarator.cast.toolkit.CastButtonController;
import uk.co.quarator.iplayer.kids.browse.FocusListener;
import uk.co.quarator.iplayer.kids.browse.model.ListItem;
import uk.co.quarator.iplayer.kids.browse.view.ItemView;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewFactory;

public class NavCastButtonFactory implements ItemViewFactory {

    private final Context context;
    private CastButtonController castToolkit;
    private FocusListener castListener;

    public NavCastButtonFactory(Context context, CastButtonController toolkit, FocusListener castListener) {
        this.context = context;
        castToolkit = toolkit;
        this.castListener = castListener;
    }

    @Override
    public ItemView createView(ListItem item) {

        // The list item is not used, so every call yields an equivalent button whatever item is
        // passed.
        NavCastButton navButton = new NavCastButton(context, castListener);
        navButton.setTag(context.getResources().getString(StringResources.cast_button_tag));
        castToolkit.setupButton(context, navButton);
        return navButton;
    }

}
