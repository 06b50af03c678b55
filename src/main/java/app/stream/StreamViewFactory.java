/*
 * Creates RecyclerStreamView instances and attaches each one to a parent with its layout manager,
 * adapter configuration, and empty and error view factories. The factory fields are read at
 * creation time, so the setters affect only views created afterwards.
 */
package app.stream;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.factory.ViewFactory;
import app.ui.overlay.OverlayFactory;

import uk.co.quarator.iplayer.common.stream.android.RecyclerStreamView;
import uk.co.quarator.iplayer.common.stream.android.RecyclerViewConfigurer;

public class StreamViewFactory implements StreamViewProvider {
    /**
     * Shared defaults; every StreamViewFactory starts with these same two instances.
     */
    public static final EmptyViewFactory EMPTY_VIEW_FACTORY = new EmptyViewFactory();
    public static final ErrorViewFactory ERROR_VIEW_FACTORY = new ErrorViewFactory();

    private final LayoutManagerFactory layoutManagerFactory;
    private final RecyclerViewConfigurer streamAdapter;

    private OverlayFactory emptyViewFactory = EMPTY_VIEW_FACTORY;
    private ViewFactory errorViewFactory = ERROR_VIEW_FACTORY;
    private ViewFlags viewFlags;

    public StreamViewFactory(LayoutManagerFactory layoutManagerFactory, RecyclerViewConfigurer streamAdapter, ViewFlags flags) {
        this.layoutManagerFactory = layoutManagerFactory;
        this.streamAdapter = streamAdapter;
        this.viewFlags = flags;
    }

    @Override
    public StreamView createView(ViewGroup parent) {
        Context context = parent.getContext();
        RecyclerStreamView view = new RecyclerStreamView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.attachAdapter();

        RecyclerView.LayoutManager layoutManager = layoutManagerFactory.create(context, viewFlags);
        // Item prefetch is turned off on every manager, whatever the layout factory returned.
        layoutManager.setItemPrefetchEnabled(false);

        view.setLayoutManager(layoutManager);
        view.configureRecyclerView(streamAdapter);
        view.setEmptyViewFactory(emptyViewFactory);
        view.setErrorViewFactory(errorViewFactory);

        // The view is added to the parent here, so each call adds another view. Adding it again
        // elsewhere would throw, because an Android view can have only one parent.
        parent.addView(view);
        return view;
    }

    public void setEmptyViewFactory(OverlayFactory emptyViewFactory) {
        this.emptyViewFactory = emptyViewFactory;
    }

    public void setErrorViewFactory(ViewFactory errorViewFactory) {
        this.errorViewFactory = errorViewFactory;
    }
}
