/*
 * Gathers the four views of the poster layout into final fields: title, image, subtitle and
 * description. bind resolves them in that order, with each lookup gated on the previous result,
 * and throws with the first missing view's resource name. inflate adds the poster layout to a
 * parent and binds over that parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

public final class PlayerPosterBinding {
    private final View root;

    public final TextView titleText;
    /**
     * Holds the ImageView found under POSTER_IMAGE; the constructor parameter for it is named
     * posterImage.
     */
    public final ImageView contentDescriptionHolder;
    public final TextView subtitleText;
    public final TextView descriptionText;

    /**
     * Parameters follow the lookup order; the three TextView parameters could be swapped without a
     * compile error, so keep them aligned with bind.
     */
    private PlayerPosterBinding(View root, TextView titleText, ImageView posterImage,
            TextView subtitleText, TextView descriptionText) {
        this.root = root;
        this.titleText = titleText;
        this.contentDescriptionHolder = posterImage;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    public static PlayerPosterBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // A non-TextView under POSTER_TITLE throws ClassCastException at this assignment, and a
        // null root throws a NullPointerException on this first call.
        TextView titleText = root.findViewById(id = PlayerViewIds.POSTER_TITLE);
        if (titleText != null) {
            ImageView posterImage = root.findViewById(id = PlayerViewIds.POSTER_IMAGE);
            if (posterImage != null) {
                TextView subtitleText = root.findViewById(id = PlayerViewIds.POSTER_SUBTITLE);
                if (subtitleText != null) {
                    TextView descriptionText = root.findViewById(id = PlayerViewIds.POSTER_DESCRIPTION);
                    if (descriptionText != null) {
                        return new PlayerPosterBinding(root, titleText, posterImage,
                                subtitleText, descriptionText);
                    }
                }
            }
        }

        // If the title and image resolve but POSTER_SUBTITLE returns null, id equals
        // POSTER_SUBTITLE, the description is never looked up, and the message names the subtitle
        // view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerPosterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Ensures a null parent fails here, with its name in the message.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the poster views to parent, which is the view bind
        // then searches.
        inflater.inflate(LayoutIds.PLAYER_POSTER, parent);
        return bind(parent);
    }
}
