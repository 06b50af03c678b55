/*
 * Gathers the two views of the exit-button layout into final fields. bind looks each view up under
 * its id in a fixed order and throws on the first one that is absent. inflate first adds the
 * layout's views to a parent and then runs bind over that parent, so the stored root is the
 * parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

public final class ExitButtonBinding {
    private final View root;

    /**
     * Holds the view found under CLOSE_BUTTON, while errorViewMessage holds the view found under
     * EXIT_LABEL_TEXT.
     */
    public final AppCompatImageButton errorViewExitButton;
    public final TextView errorViewMessage;

    private ExitButtonBinding(View root, AppCompatImageButton closeButton, TextView labelText) {
        this.root = root;
        this.errorViewExitButton = closeButton;
        this.errorViewMessage = labelText;
    }

    public static ExitButtonBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The assignment casts the found view to the declared type, so a view of another class
        // under this id throws ClassCastException rather than the exception below; a null root
        // fails here with a NullPointerException.
        AppCompatImageButton closeButton = root.findViewById(id = PlayerViewIds.CLOSE_BUTTON);
        if (closeButton != null) {
            TextView labelText = root.findViewById(id = PlayerViewIds.EXIT_LABEL_TEXT);
            if (labelText != null) {
                return new ExitButtonBinding(root, closeButton, labelText);
            }
        }

        // Reached only when a lookup returned null. If the close button is found but the label is
        // not, id equals EXIT_LABEL_TEXT, and getResourceName turns it into its package:type/entry
        // name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ExitButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Without this check a null parent would fail later inside bind, with no hint of which
        // argument was at fault.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the new views to a non-null parent, so bind can find
        // them by searching the parent's tree.
        inflater.inflate(LayoutIds.EXIT_BUTTON, parent);
        return bind(parent);
    }
}
