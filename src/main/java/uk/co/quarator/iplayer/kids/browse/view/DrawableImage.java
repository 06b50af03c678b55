/*
 * Wraps an Android Drawable as a Response so ListItemFactory's image loaders can pass a resource
 * drawable to a ResponseHandler.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import android.graphics.drawable.Drawable;

import uk.co.quarator.iplayer.common.fetching.callback.Response;

public class DrawableImage implements Response {

    private Drawable drawable;

    public DrawableImage(Drawable drawable) {

        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
