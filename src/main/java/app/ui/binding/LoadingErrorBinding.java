/*
 * Holds the error view and circular progress indicator of the loading error layout, plus its
 * ConstraintLayout root under two fields. inflate builds the layout detached, adds it to the
 * parent when asked, then binds the new root. bind checks the error view before the indicator and
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;
import uk.co.quarator.iplayer.ui.toolkit.components.errorview.ErrorView;

public final class LoadingErrorBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout container;
    public final ErrorView errorView;
    public final CircularProgressIndicator progressIndicator;

    private LoadingErrorBinding(
            ConstraintLayout rootView,
            ConstraintLayout container,
            ErrorView errorView,
            CircularProgressIndicator progressIndicator
    ) {
        this.rootView = rootView;
        this.container = container;
        this.errorView = errorView;
        this.progressIndicator = progressIndicator;
    }

    public static LoadingErrorBinding bind(View view) {
        // This cast runs before any lookup, so a root of another type throws ClassCastException
        // even when both children exist.
        ConstraintLayout container = (ConstraintLayout) view;
        int errorViewId = SeriesTabsIds.error_view;
        ErrorView errorView = view.findViewById(errorViewId);
        if (errorView != null) {
            int progressIndicatorId = SeriesTabsIds.progress_indicator;
            CircularProgressIndicator progressIndicator = view.findViewById(progressIndicatorId);
            if (progressIndicator != null) {
                // rootView and container end up as the same object, since the root is cast again
                // here.
                return new LoadingErrorBinding((ConstraintLayout) view, container, errorView, progressIndicator);
            }
            // Moves the indicator id into errorViewId so the exception message names the indicator
            // rather than the error view.
            errorViewId = progressIndicatorId;
        }
        String missingId = view.getResources().getResourceName(errorViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoadingErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.loading_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
