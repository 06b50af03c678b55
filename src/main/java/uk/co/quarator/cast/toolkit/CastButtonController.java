/*
 * Abstraction over how a cast button is shown and how availability listeners are registered.
 * HIDDEN is a do-nothing implementation for when casting should not appear at all.
 */
package uk.co.quarator.cast.toolkit;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

public interface CastButtonController {

    /**
     * Null-object controller. setupButton hides the given button and the other three methods do
     * nothing, so callers can use it without checking for cast support.
     */
    CastButtonController HIDDEN = new CastButtonController() {

        @Override
        public void setupButton(Context context, MediaRouteButton mediaRouteButton) {
            // GONE also drops the button's layout space.
            mediaRouteButton.setVisibility(View.GONE);
        }

        @Override
        public void removeCallback(Context context, AvailabilityListener availabilityListener) {
            /*do nothing*/
        }

        @Override
        public void addButtonToMenu(Activity activity, Menu rootMenu, int menuResourceId) {
            /*do nothing*/
        }

        @Override
        public void addCallback(Context context, AvailabilityListener availabilityListener) {
            /*do nothing*/
        }
    };

    void setupButton(Context context, MediaRouteButton mediaRouteButton);

    void removeCallback(Context context, AvailabilityListener availabilityListener);

    /**
     * menuResourceId is the id of an item already in rootMenu; DefaultCastButtonController sets
     * that item's action view to the button.
     */
    void addButtonToMenu(Activity activity, Menu rootMenu, int menuResourceId);

    void addCallback(Context context, AvailabilityListener availabilityListener);
}
