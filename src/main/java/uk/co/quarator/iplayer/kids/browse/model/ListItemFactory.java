/*
 * Builds ListItem instances as anonymous classes that capture the given arguments and return them
 * unchanged. It also builds image loaders that read a drawable resource. A created item stores no
 * id of its own, because getId reads the id from the navigation event on every call, so a non-null
 * navEvent is required before getId is used. The loader from createImageLoader passes its result
 * straight to the supplied handler inside onResponse.
 */
package uk.co.quarator.iplayer.kids.browse.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import uk.co.quarator.iplayer.common.fetching.callback.ResponseHandler;
import uk.co.quarator.iplayer.common.fetching.callback.ResponseListener;
import uk.co.quarator.iplayer.kids.browse.view.DrawableImage;
import uk.co.quarator.iplayer.kids.browse.view.ItemViewFactory;
import uk.co.quarator.iplayer.navigation.bus.events.NavEvent;

public class ListItemFactory {

    public ListItem create(final String title, final boolean isSelected, final ResponseListener imageLoader, final NavEvent navItem, final ItemViewFactory viewFactory) {
        return new ListItem() {
            @Override
            public String getId() {
                // Because the id comes from the event, two items built on the same event share an
                // id, and ItemRow.updateSelection compares this value against the current selected
                // id.
                return getNavItem().getId();
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public ResponseListener getImageLoader() {
                return imageLoader;
            }

            @Override
            public NavEvent getNavItem() {
                return navItem;
            }

            @Override
            public boolean isSelected() {
                return isSelected;
            }

            @Override
            public ItemViewFactory getViewFactory() {
                return viewFactory;
            }
        };
    }

    public ResponseListener createImageLoader(final Context context, final int drawableId) {
        return new ResponseListener() {
            @Override
            public void onResponse(ResponseHandler responseHandler) {
                // The drawable is looked up on each onResponse call and is not cached. The handler
                // is invoked synchronously, so ItemPresenter's constructor sets the image before
                // it returns.
                Drawable drawable = context.getResources().getDrawable(drawableId);
                responseHandler.handle(new DrawableImage(drawable));
            }
        };
    }

}
