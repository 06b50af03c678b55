/*
 * Gathers the nine views of the top-level player layout into final fields. These are a back
 * button, two FrameLayouts, the onward-journey, controls and error views, a loading spinner, the
 * root constraint layout and a guideline. bind resolves them in a fixed order where each lookup
 * runs only if the previous one succeeded, and throws naming the first absent id. inflate attaches
 * the layout to a non-null parent and then binds over that parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.OnwardJourneyView;
import uk.co.quarator.iplayer.playerview.PlayerControlsView;
import uk.co.quarator.iplayer.playerview.PlayerErrorView;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;
import uk.co.quarator.iplayer.ui.toolkit.atoms.loading_spinner.LoadingSpinnerView;

public final class PlayerLayoutBinding {
    private final View root;

    /**
     * Found under ROOT_LAYOUT, which is the seventh lookup in bind, not the first.
     */
    public final ConstraintLayout rootLayout;
    public final PlayerErrorView errorView;
    public final Guideline guideline;
    /**
     * contentFrame and videoViewContainer are both FrameLayout; contentFrame comes from
     * CONTENT_FRAME and videoViewContainer from OVERLAY_FRAME.
     */
    public final FrameLayout contentFrame;
    public final LoadingSpinnerView spinner;
    public final FrameLayout videoViewContainer;
    public final PlayerControlsView playerControlsView;
    public final AppCompatImageButton backButton;
    public final OnwardJourneyView onwardJourneyView;

    /**
     * Parameter order follows bind's lookup order; the name overlayFrame is stored as
     * videoViewContainer, and onwardView and controlsView go to onwardJourneyView and
     * playerControlsView.
     */
    private PlayerLayoutBinding(View root, AppCompatImageButton backButton,
            FrameLayout contentFrame, OnwardJourneyView onwardView, PlayerControlsView controlsView,
            PlayerErrorView errorView, LoadingSpinnerView spinner, ConstraintLayout rootLayout,
            Guideline guideline, FrameLayout overlayFrame) {
        this.root = root;
        this.backButton = backButton;
        this.contentFrame = contentFrame;
        this.onwardJourneyView = onwardView;
        this.playerControlsView = controlsView;
        this.errorView = errorView;
        this.spinner = spinner;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.videoViewContainer = overlayFrame;
    }

    public static PlayerLayoutBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The first lookup: a null root throws a NullPointerException here, and a
        // non-AppCompatImageButton under BACK_BUTTON throws ClassCastException at the assignment.
        AppCompatImageButton backButton = root.findViewById(id = PlayerViewIds.BACK_BUTTON);
        if (backButton != null) {
            FrameLayout contentFrame = root.findViewById(id = PlayerViewIds.CONTENT_FRAME);
            if (contentFrame != null) {
                OnwardJourneyView onwardView = root.findViewById(id = PlayerViewIds.ONWARD_JOURNEY_VIEW);
                if (onwardView != null) {
                    PlayerControlsView controlsView = root.findViewById(id = PlayerViewIds.CONTROLS_VIEW);
                    if (controlsView != null) {
                        PlayerErrorView errorView = root.findViewById(id = PlayerViewIds.ERROR_VIEW);
                        if (errorView != null) {
                            // LoadingSpinnerView comes from a separate toolkit package, but it is
                            // resolved like the other views and can fail in the same two ways.
                            LoadingSpinnerView spinner = root.findViewById(id = PlayerViewIds.LOADING_SPINNER);
                            if (spinner != null) {
                                ConstraintLayout rootLayout = root.findViewById(id = PlayerViewIds.ROOT_LAYOUT);
                                if (rootLayout != null) {
                                    Guideline guideline = root.findViewById(id = PlayerViewIds.PLAYER_GUIDELINE);
                                    if (guideline != null) {
                                        // Runs only once the eight preceding lookups have all
                                        // returned views.
                                        FrameLayout overlayFrame = root.findViewById(id = PlayerViewIds.OVERLAY_FRAME);
                                        if (overlayFrame != null) {
                                            // Arguments are positional, and contentFrame and
                                            // overlayFrame share the FrameLayout type, so swapping
                                            // them compiles but binds each field to the other
                                            // frame.
                                            return new PlayerLayoutBinding(root,
                                                    backButton, contentFrame, onwardView, controlsView,
                                                    errorView, spinner, rootLayout, guideline, overlayFrame);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached with id set to the failing lookup. For example, if CONTROLS_VIEW returns null,
        // id equals CONTROLS_VIEW, and ERROR_VIEW and the four lookups after it never run.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PlayerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Checks parent up front so a null argument fails with a message naming it, rather than
        // inside bind.
        Objects.requireNonNull(parent, "parent");
        // Inflated views are attached under parent, so bind sees them, along with any views parent
        // already held, when it searches from parent.
        inflater.inflate(LayoutIds.PLAYER_LAYOUT, parent);
        return bind(parent);
    }
}
