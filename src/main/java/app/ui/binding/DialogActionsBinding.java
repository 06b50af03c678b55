/*
 * Holds typed references to the four child views of the dialog actions layout, so callers reach
 * them through fields instead of repeated lookups. inflate builds the layout detached, adds it to
 * the parent only on request, then hands the root to bind. bind looks up each required view in a
 * fixed order and fails on the first one that is absent. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;

public final class DialogActionsBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView messageView;
    public final Button primaryButton;
    public final Button secondaryButton;

    private DialogActionsBinding(
            ConstraintLayout rootView,
            ImageView iconView,
            TextView messageView,
            Button primaryButton,
            Button secondaryButton
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.messageView = messageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Checks the icon, message, primary and secondary views in that order. On a failed lookup, the
     * reassignments on the way out copy the failed id into iconViewId, so the exception names the
     * first missing view. For example, if the primary button is absent, messageViewId takes
     * primaryButtonId and iconViewId then takes that value.
     */
    public static DialogActionsBinding bind(View view) {
        int iconViewId = SeriesTabsIds.dialog_icon;
        ImageView iconView = view.findViewById(iconViewId);
        if (iconView != null) {
            int messageViewId = SeriesTabsIds.dialog_message;
            TextView messageView = view.findViewById(messageViewId);
            if (messageView != null) {
                int primaryButtonId = SeriesTabsIds.primary_button;
                Button primaryButton = view.findViewById(primaryButtonId);
                if (primaryButton != null) {
                    int secondaryButtonId = SeriesTabsIds.secondary_button;
                    Button secondaryButton = view.findViewById(secondaryButtonId);
                    if (secondaryButton != null) {
                        return new DialogActionsBinding((ConstraintLayout) view, iconView, messageView, primaryButton, secondaryButton);
                    }
                    primaryButtonId = secondaryButtonId;
                }
                messageViewId = primaryButtonId;
            }
            iconViewId = messageViewId;
        }
        String missingId = view.getResources().getResourceName(iconViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DialogActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false the parent still supplies layout params, and the root is added
        // by hand below. bind therefore always receives the inflated root itself, and a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(LayoutResources.dialog_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
