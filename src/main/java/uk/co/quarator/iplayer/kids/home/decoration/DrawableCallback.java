/*
 * Receives a drawable once it has been prepared for display.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    void onDrawableReady(Drawable drawable);
}
