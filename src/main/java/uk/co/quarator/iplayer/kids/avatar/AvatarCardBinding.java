/*
 * Holds the inflated avatar card layout and its required avatar image view, created either by
 * inflating the layout or by binding an existing root view.
 */
package uk.co.quarator.iplayer.kids.avatar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import uk.co.quarator.iplayer.kids.R;

public final class AvatarCardBinding {

    private final RelativeLayout rootView;
    public final ImageView avatarImage;

    private AvatarCardBinding(RelativeLayout rootView, ImageView avatarImage) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public static AvatarCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new layout root itself rather than the
        // parent, so bind receives the card's own view; attaching is then done by hand.
        View root = inflater.inflate(R.layout.profile_avatar_card_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AvatarCardBinding bind(View rootView) {
        int id;
        id = R.id.avatar_image;
        ImageView avatarImage = rootView.findViewById(id);
        if (avatarImage == null) {
            // A missing image view fails at bind time with its resource name, instead of surfacing
            // later as a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        return new AvatarCardBinding((RelativeLayout) rootView, avatarImage);
    }
}
