/*
 * Binds the error view and progress bar of a merge layout, which inflate places straight into a
 * supplied parent; that parent then serves as the binding's root. bind checks the error view
 * first, then the progress bar, and throws naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.Objects;

import app.image.LayoutResources;
import app.image.SeriesTabsIds;
import uk.co.quarator.iplayer.ui.toolkit.components.errorview.ErrorView;

public final class ErrorProgressBinding {
    private final View rootView;
    public final ErrorView errorView;
    public final ProgressBar progressBar;

    private ErrorProgressBinding(View rootView, ErrorView errorView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressBar = progressBar;
    }

    public static ErrorProgressBinding bind(View view) {
        int errorViewId = SeriesTabsIds.error_view;
        ErrorView errorView = view.findViewById(errorViewId);
        if (errorView != null) {
            int progressBarId = SeriesTabsIds.progress_indicator;
            ProgressBar progressBar = view.findViewById(progressBarId);
            if (progressBar != null) {
                return new ErrorProgressBinding(view, errorView, progressBar);
            }
            // Carries the progress bar id out, so the exception names it when only that view is
            // absent.
            errorViewId = progressBarId;
        }
        String missingId = view.getResources().getResourceName(errorViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Inflates as a merge layout directly into the parent.
    public static ErrorProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout cannot be inflated without a parent to attach to, so a null parent fails
        // here with a message naming the argument.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(LayoutResources.error_progress, parent);
        // Binds against the parent, so the views are searched among all of its descendants, not
        // only the newly inflated ones.
        return bind(parent);
    }
}
