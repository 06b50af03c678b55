/*
 * Inflates or binds the player_main layout and holds typed references to its root BootstrapView
 * and the InAppFullScreenPlayerView inside it. inflate builds the view tree and then delegates to
 * bind. bind casts the root and looks up the player view by id. The private constructor sets all
 * three references once.
 */
package uk.co.quarator.iplayer.playermain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.quarator.iplayer.playermain.PlayerLayoutIds;
import uk.co.quarator.iplayer.playermain.PlayerViewIds;
import uk.co.quarator.iplayer.playerview.InAppFullScreenPlayerView;
import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView;

public final class PlayerMainBinding {
    private final BootstrapView rootView;

    /**
     * Holds the same object as rootView, exposed publicly under its own name.
     */
    public final BootstrapView bootstrapView;

    public final InAppFullScreenPlayerView playerView;

    private PlayerMainBinding(BootstrapView rootView,
                              BootstrapView bootstrapView,
                              InAppFullScreenPlayerView playerView) {
        this.rootView = rootView;
        this.bootstrapView = bootstrapView;
        this.playerView = playerView;
    }

    public BootstrapView getRoot() {
        return rootView;
    }

    public static PlayerMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation; the root is added by hand afterwards, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(PlayerLayoutIds.playerLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerMainBinding bind(View rootView) {
        // The root must itself be a BootstrapView, otherwise this cast throws ClassCastException.
        BootstrapView bootstrapView = (BootstrapView) rootView;
        
        int id = PlayerViewIds.playerViewId;
        InAppFullScreenPlayerView playerView = rootView.findViewById(id);
        // A missing player view fails at once, with the resource name in the message, instead of
        // producing a binding with a null field.
        if (playerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        
        return new PlayerMainBinding((BootstrapView) rootView, bootstrapView, playerView);
    }
}
