/*
 * Gathers the seven views of the onward-journey layout into final fields. These are a constraint
 * container, an image button, custom image, title and next-item views, a plain overlay view and a
 * guideline. bind resolves the ids strictly in order through nested null checks and throws naming
 * the first id that is missing. inflate attaches the layout to a non-null parent and then binds
 * over that parent, so the stored root is the parent.
 */
package uk.co.quarator.iplayer.playerview.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.util.Objects;

import uk.co.quarator.iplayer.playerview.LayoutIds;
import uk.co.quarator.iplayer.playerview.OnwardJourneyImageView;
import uk.co.quarator.iplayer.playerview.OnwardJourneyNextItemButton;
import uk.co.quarator.iplayer.playerview.OnwardJourneyTitleView;
import uk.co.quarator.iplayer.playerview.PlayerViewIds;

public final class OnwardJourneyBinding {
    private final View root;

    /**
     * Field order differs from both the constructor parameter order and the lookup order, so match
     * them by name when adding a view.
     */
    public final ConstraintLayout container;
    public final Guideline guideline;
    /**
     * nextButton holds the view under ONWARD_NEXT_BUTTON and nextItemButton holds the one under
     * ONWARD_NEXT_ITEM_BUTTON; the two have different types.
     */
    public final AppCompatImageButton nextButton;
    public final OnwardJourneyNextItemButton nextItemButton;
    public final OnwardJourneyImageView imageView;
    public final View overlay;
    public final OnwardJourneyTitleView titleView;

    /**
     * Parameters follow the lookup order in bind, from container through guideline, and are
     * assigned by name, so a new view needs a parameter, an assignment and a lookup kept in step.
     */
    private OnwardJourneyBinding(View root, ConstraintLayout container,
            AppCompatImageButton nextButton, OnwardJourneyImageView imageView, OnwardJourneyTitleView titleView,
            View overlay, OnwardJourneyNextItemButton nextItemButton, Guideline guideline) {
        this.root = root;
        this.container = container;
        this.nextButton = nextButton;
        this.imageView = imageView;
        this.titleView = titleView;
        this.overlay = overlay;
        this.nextItemButton = nextItemButton;
        this.guideline = guideline;
    }

    public static OnwardJourneyBinding bind(View root) {
        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // The assignment casts the result to ConstraintLayout, so a view of another class under
        // this id throws ClassCastException before the null check; a null root throws a
        // NullPointerException here.
        ConstraintLayout container = root.findViewById(id = PlayerViewIds.ONWARD_CONTAINER);
        if (container != null) {
            AppCompatImageButton nextButton = root.findViewById(id = PlayerViewIds.ONWARD_NEXT_BUTTON);
            if (nextButton != null) {
                OnwardJourneyImageView imageView = root.findViewById(id = PlayerViewIds.ONWARD_IMAGE);
                if (imageView != null) {
                    OnwardJourneyTitleView titleView = root.findViewById(id = PlayerViewIds.ONWARD_TITLE);
                    if (titleView != null) {
                        // Typed as plain View, so any view class under ONWARD_OVERLAY is accepted;
                        // only its absence fails.
                        View overlay = root.findViewById(id = PlayerViewIds.ONWARD_OVERLAY);
                        if (overlay != null) {
                            OnwardJourneyNextItemButton nextItemButton = root.findViewById(id = PlayerViewIds.ONWARD_NEXT_ITEM_BUTTON);
                            if (nextItemButton != null) {
                                // The last lookup, so it runs only when all six earlier views were
                                // found.
                                Guideline guideline = root.findViewById(id = PlayerViewIds.ONWARD_GUIDELINE);
                                if (guideline != null) {
                                    return new OnwardJourneyBinding(root, container,
                                            nextButton, imageView, titleView, overlay, nextItemButton,
                                            guideline);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every null check falls through to here. If everything up to the title view is present
        // but ONWARD_OVERLAY returns null, id equals ONWARD_OVERLAY, and the two later lookups
        // never run, so the message names only that id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnwardJourneyBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Guards the bind(parent) call below, which would otherwise fail with a bare
        // NullPointerException.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate adds the views to parent, so bind finds them through parent's
        // tree.
        inflater.inflate(LayoutIds.ONWARD_JOURNEY, parent);
        return bind(parent);
    }
}
