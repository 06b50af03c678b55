/*
 * Holds the title text view and live icon view of the live icon badge layout, whose root must be a
 * ConstraintLayout. inflate creates the layout detached, attaches it to the parent only on request
 * and binds the new root. bind throws a NullPointerException naming the first absent view,
 * checking the title before the icon.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;
import uk.co.quarator.iplayer.ui.toolkit.atoms.live_icon.LiveIconView;

public final class LiveIconBinding {
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final LiveIconView liveIconView;

    private LiveIconBinding(
            ConstraintLayout rootView,
            TextView titleView,
            LiveIconView liveIconView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.liveIconView = liveIconView;
    }

    public static LiveIconBinding bind(View view) {
        int titleViewId = SeriesTabsIds.live_icon_title;
        TextView titleView = view.findViewById(titleViewId);
        if (titleView != null) {
            int liveIconViewId = SeriesTabsIds.live_icon;
            LiveIconView liveIconView = view.findViewById(liveIconViewId);
            if (liveIconView != null) {
                // The root is cast only after both children are found, so a wrong root type shows
                // up only when no view is missing.
                return new LiveIconBinding((ConstraintLayout) view, titleView, liveIconView);
            }
            // Copies the icon id into the variable the error message reads, so a missing live icon
            // is reported by its own name.
            titleViewId = liveIconViewId;
        }
        String missingId = view.getResources().getResourceName(titleViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LiveIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.live_icon_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
