/*
 * Gathers the four text views of the details layout: title, subtitle, synopsis and duration. bind
 * resolves them in that order, and each lookup runs only if the previous one succeeded. The first
 * miss throws with that view's resource name. inflate attaches the layout to a parent first and
 * then binds over that parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

public final class OnwardDetailsBinding {
    private final View root;

    public final TextView duration;
    public final TextView subtitle;
    public final TextView synopsis;
    public final TextView title;

    /**
     * Parameters run title, subtitle, synopsis, duration, which follows the lookup order in bind
     * rather than the field order; all four are TextView, so swapping two of them would still
     * compile.
     */
    private OnwardDetailsBinding(View root, TextView title, TextView subtitle, TextView synopsis,
            TextView duration) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.synopsis = synopsis;
        this.duration = duration;
    }

    public static OnwardDetailsBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The assignment casts to TextView, so a non-TextView under this id throws
        // ClassCastException instead of reaching the missing-view path.
        TextView title = root.findViewById(id = PlayerViewIds.DETAILS_TITLE);
        if (title != null) {
            TextView subtitle = root.findViewById(id = PlayerViewIds.DETAILS_SUBTITLE);
            if (subtitle != null) {
                TextView synopsis = root.findViewById(id = PlayerViewIds.DETAILS_SYNOPSIS);
                if (synopsis != null) {
                    TextView duration = root.findViewById(id = PlayerViewIds.DETAILS_DURATION);
                    if (duration != null) {
                        return new OnwardDetailsBinding(root, title, subtitle, synopsis,
                                duration);
                    }
                }
            }
        }

        // If title and subtitle resolve but synopsis is null, id equals DETAILS_SYNOPSIS at this
        // point and duration is never looked up, so the message names the synopsis view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnwardDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Because the new views are attached to parent, bind searches everything under parent,
        // including views it already held.
        inflater.inflate(LayoutIds.ONWARD_DETAILS, parent);
        return bind(parent);
    }
}
