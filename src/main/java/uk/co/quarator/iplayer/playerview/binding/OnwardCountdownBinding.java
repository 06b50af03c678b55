/*
 * Gathers the countdown container and its text view into final fields. bind runs its lookups in
 * order and throws on the first id that resolves to null. inflate adds the countdown layout to a
 * parent and then binds over that parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

public final class OnwardCountdownBinding {
    private final View root;

    public final LinearLayout countdownLayout;
    public final TextView countdownText;

    private OnwardCountdownBinding(View root, LinearLayout countdownLayout, TextView countdownText) {
        this.root = root;
        this.countdownLayout = countdownLayout;
        this.countdownText = countdownText;
    }

    public static OnwardCountdownBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // A view under this id that is not a LinearLayout throws ClassCastException at this
        // assignment, before any null check is reached.
        LinearLayout countdownLayout = root.findViewById(id = PlayerViewIds.COUNTDOWN_LAYOUT);
        if (countdownLayout != null) {
            // Looked up only after the container was found, because the nested ifs stop at the
            // first missing view.
            TextView countdownText = root.findViewById(id = PlayerViewIds.COUNTDOWN_TEXT);
            if (countdownText != null) {
                return new OnwardCountdownBinding(root, countdownLayout, countdownText);
            }
        }

        // If the container is missing, id still equals COUNTDOWN_LAYOUT and the text view is never
        // looked up, so the message names the container.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnwardCountdownBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent, which is why bind can then be handed parent
        // rather than the inflated root.
        inflater.inflate(LayoutIds.ONWARD_COUNTDOWN, parent);
        return bind(parent);
    }
}
