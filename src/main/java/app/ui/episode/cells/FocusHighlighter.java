/*
 * Gives a view a background that shows one solid colour while it is focused, pressed or checked.
 */
package app.ui.episode.cells;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class FocusHighlighter {

    public static void setFocusBackground(int alternateColor, View rootView) {
        StateListDrawable drawable = new StateListDrawable();
        ColorDrawable colorDrawable = new ColorDrawable(alternateColor);
        // All three states share one ColorDrawable; with no default entry, the background draws
        // nothing in any other state.
        drawable.addState(new int[]{android.R.attr.state_focused}, colorDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, colorDrawable);
        rootView.setBackground(drawable);
    }
}
