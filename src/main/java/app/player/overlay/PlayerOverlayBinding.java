/*
 * View binding for the player overlay: inflate builds the layout from MessagingLayoutIds.layoutId,
 * and bind finds the seven child views by their PlayerViewIds and stores them in public final
 * fields that callers use directly, with getRoot giving the whole tree. bind fails fast with a
 * NullPointerException naming the first id it cannot find, so no binding is created with a missing
 * child. The root view must be a BootstrapView, or the cast in bind throws a ClassCastException.
 */
package app.player.overlay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.base.feature.messaging.MessagingLayoutIds;
import app.inapp.messaging.PlayerViewIds;

import uk.co.quarator.iplayer.ui.toolkit.components.bootstrap.BootstrapView;

public final class PlayerOverlayBinding {
    @NonNull
    private final BootstrapView rootView;

    @NonNull
    public final ImageView artwork;

    @NonNull
    public final Button playButton;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View container;

    /**
     * Private, so instances come only from bind, which has already checked every child view for
     * null.
     */
    private PlayerOverlayBinding(@NonNull BootstrapView rootView,
            @NonNull ImageView artwork,
            @NonNull Button playButton,
            @NonNull Button closeButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconImage, @NonNull View container) {
        this.rootView = rootView;
        this.artwork = artwork;
        this.playButton = playButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.container = container;
    }

    @NonNull
    public BootstrapView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and then adds the view itself, so that in both cases
        // the view passed to bind is the inflated layout rather than the parent; attaching needs a
        // non-null parent.
        View root = inflater.inflate(MessagingLayoutIds.layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerOverlayBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by name.
        int id;
        // A labelled block: any lookup that finds nothing breaks out past the constructor call,
        // leaving id holding the failing view's id.
        missingId: {
            id = PlayerViewIds.artwork;
            ImageView artwork = rootView.findViewById(id);
            if (artwork == null) {
                break missingId;
            }

            id = PlayerViewIds.playButton;
            Button playButton = rootView.findViewById(id);
            if (playButton == null) {
                break missingId;
            }

            id = PlayerViewIds.closeButton;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = PlayerViewIds.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = PlayerViewIds.subtitleText;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = PlayerViewIds.iconImage;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = PlayerViewIds.container;
            View container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            // Reached only when all seven lookups have succeeded.
            return new PlayerOverlayBinding((BootstrapView) rootView, artwork, playButton,
                    closeButton, titleText, subtitleText, iconImage, container);
        }
        // getResourceName gives the full package:type/entry name, which is appended to the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
