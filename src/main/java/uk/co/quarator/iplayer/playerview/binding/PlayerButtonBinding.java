/*
 * Gathers the three views of the player-button layout into final fields: a Button, a custom image
 * view and a ripple view. bind resolves them in that order and throws naming the first id whose
 * lookup returns null. inflate attaches the layout to a parent and then binds over the parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.PlayerButtonImageView;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;
import uk.co.quarator.iplayer.playerview.RippleView;

public final class PlayerButtonBinding {
    private final View root;

    /**
     * Holds the view under PLAY_BUTTON, typed only as Button, so any Button subclass in the layout
     * binds here.
     */
    public final Button playButton;
    public final PlayerButtonImageView buttonImage;
    public final RippleView ripple;

    private PlayerButtonBinding(View root, Button playButton,
            PlayerButtonImageView buttonImage, RippleView ripple) {
        this.root = root;
        this.playButton = playButton;
        this.buttonImage = buttonImage;
        this.ripple = ripple;
    }

    public static PlayerButtonBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The generic lookup casts to the declared type at assignment, so a wrong view class under
        // this id throws ClassCastException instead of the missing-view exception.
        Button playButton = root.findViewById(id = PlayerViewIds.PLAY_BUTTON);
        if (playButton != null) {
            // Looked up only once the play button is known to exist, because each nested if gates
            // the next lookup.
            PlayerButtonImageView buttonImage = root.findViewById(id = PlayerViewIds.BUTTON_IMAGE);
            if (buttonImage != null) {
                RippleView ripple = root.findViewById(id = PlayerViewIds.RIPPLE);
                if (ripple != null) {
                    return new PlayerButtonBinding(root, playButton, buttonImage,
                            ripple);
                }
            }
        }

        // When buttonImage is null, id equals BUTTON_IMAGE here, RIPPLE is never queried, and the
        // message carries the package:type/entry name of BUTTON_IMAGE.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // Views are added to parent, and the lookups then search parent's whole subtree, which
        // holds the new views alongside any it had before.
        inflater.inflate(LayoutIds.PLAYER_BUTTON, parent);
        return bind(parent);
    }
}
