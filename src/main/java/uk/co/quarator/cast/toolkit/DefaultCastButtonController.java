/*
 * Cast button controller backed by a CastContext. It sets up MediaRouteButtons, choosing a themed
 * or default remote indicator drawable from the castThemeEnabled theme attribute. It fans cast
 * state changes out to registered AvailabilityListeners. A single CastStateListener is registered
 * with the CastContext when the first listener is added and removed once the list empties.
 */
package uk.co.quarator.cast.toolkit;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Menu;

import androidx.mediarouter.app.MediaRouteButton;

import java.util.ArrayList;
import java.util.List;

class DefaultCastButtonController implements CastButtonController {

    private final com.google.android.gms.cast.framework.CastContext castContext;
    /**
     * Duplicates are allowed. A listener added twice is notified twice and needs two removals
     * before the CastContext listener is dropped.
     */
    private List<AvailabilityListener> listeners = new ArrayList<AvailabilityListener>();
    private com.google.android.gms.cast.framework.CastStateListener stateListener = new com.google.android.gms.cast.framework.CastStateListener() {
        @Override
        public void onCastStateChanged(int i) {
            for (AvailabilityListener listener: listeners) {
                // Any cast state other than 1 counts as available.
                listener.onAvailabilityChanged(i != 1);
            }
        }
    };

    DefaultCastButtonController(com.google.android.gms.cast.framework.CastContext castContext) {
        this.castContext = castContext;
    }

    private static boolean isCastThemeEnabled(Context context) {
        TypedValue typedValue = new TypedValue();
        // True only if the attribute resolves and its data is non-zero; an unresolved attribute
        // selects the default drawable.
        return context.getTheme().resolveAttribute(R.attr.castThemeEnabled, typedValue, true) &&
            typedValue.data != 0;
    }

    private void setRemoteIndicatorDrawable(Context context, MediaRouteButton mediaRouteButton) {
        if(isCastThemeEnabled(context)) {
            mediaRouteButton.setRemoteIndicatorDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                            context,
                            R.drawable.remote_indicator_themed));
        } else {
            mediaRouteButton.setRemoteIndicatorDrawable(
                    androidx.core.content.ContextCompat.getDrawable(
                            context,
                            R.drawable.remote_indicator_default));
        }
    }

    @Override
    public void setupButton(Context context, MediaRouteButton mediaRouteButton) {
        setRemoteIndicatorDrawable(context, mediaRouteButton);
        // The indicator drawable is set before CastButtonFactory wires the button to the cast
        // framework.
        com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton);
    }

    @Override
    public void removeCallback(Context context, AvailabilityListener availabilityListener) {
        this.listeners.remove(availabilityListener);
        // Also runs when the listener was never added, so the CastContext listener is removed
        // whenever the list ends up empty.
        if(this.listeners.isEmpty()) {
            this.castContext.removeCastStateListener(this.stateListener);
        }
    }

    @Override
    public void addButtonToMenu(Activity activity, Menu rootMenu, int menuResourceId) {

        MediaRouteButton mediaRouteButton = new MediaRouteButton(activity);
        setRemoteIndicatorDrawable(activity, mediaRouteButton);
        com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(activity, mediaRouteButton);
        // menuResourceId must name an item already in rootMenu; findItem returns null otherwise
        // and this call throws.
        rootMenu.findItem(menuResourceId)
                .setActionView(mediaRouteButton);
    }

    @Override
    public void addCallback(Context context, AvailabilityListener availabilityListener) {
        // The check runs before the add, so the CastContext listener is registered only when the
        // list goes from empty to non-empty.
        if (this.listeners.isEmpty()) {
            this.castContext.addCastStateListener(this.stateListener);
        }
        this.listeners.add(availabilityListener);
    }
}
