/*
 * Shows a stream of cells in a RecyclerView and switches between loading, content, empty and error
 * states by fading or hiding children of an inflated layout. Construction only inflates the layout
 * and creates the adapter. A layout manager, the error and empty view factories and a call to
 * attachAdapter must follow before the state methods run, since those methods dereference what
 * these calls create. Span sizes come from each cell's model, and the error view's close action
 * reaches whichever retry listener is current.
 */
package uk.co.quarator.iplayer.common.stream.android;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stream.CellList;
import app.stream.StreamAdapter2;
import app.stream.StreamView;
import app.ui.overlay.Overlay;
import app.ui.overlay.OverlayFactory;
import app.ui.factory.ViewFactory;
import app.resources.LayoutResources;
import app.resources.ViewIds;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ui.RefreshListener;
import uk.co.quarator.iplayer.common.ui.error.ErrorView2;
import uk.co.quarator.iplayer.common.ui.error.RetryListener;
import uk.co.quarator.iplayer.common.util.FadeAnimations;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.cells.CellViewModel;

public class RecyclerStreamView extends FrameLayout implements StreamView {
    private StreamAdapter2 adapter;
    private View loadingView;
    private OverlayFactory emptyViewFactory;
    private Overlay emptyView;
    private ErrorView2 errorView;
    /**
     * Defaults to a no-op so an error view closed before setRefreshListener is called has nothing
     * to invoke.
     */
    private RetryListener refreshListener = RetryListener.NO_OP;
    private AnimatorSet animatorSet;
    private RecyclerView recyclerView;

    public RecyclerStreamView(Context context) {
        super(context);
        init();
    }

    public RecyclerStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Cancels any running transition first, so an earlier fade cannot finish afterwards and undo
     * the alpha this one sets.
     */
    private void crossFade(View fadingOut, View fadingIn) {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        Animator fadeContentInAnimator = FadeAnimations.fadeIn(fadingIn);
        Animator fadeLoadingOutAnimator = FadeAnimations.fadeOut(fadingOut);

        animatorSet.playTogether(
                fadeContentInAnimator,
                fadeLoadingOutAnimator);

        animatorSet.start();

    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    private void inflateLayout() {
        // Inflates with this FrameLayout as root, so the returned view is this and the lookups
        // below search its new children.
        View view = LayoutInflater.from(getContext()).inflate(LayoutResources.recycler_stream_view, this);
        loadingView = view.findViewById(ViewIds.loading_view);
        bindRecyclerView(view);
    }

    private void init() {
        adapter = new StreamAdapter2();
        inflateLayout();
    }

    private void bindRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        recyclerView.setHasFixedSize(false);
    }

    @Override
    public void hideLoading() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();

        Animator fadeContentInAnimator = FadeAnimations.fadeOut(recyclerView);
        Animator fadeLoadingOutAnimator = FadeAnimations.fadeOut(loadingView);

        animatorSet.playTogether(
                fadeContentInAnimator,
                fadeLoadingOutAnimator);

        animatorSet.start();
    }

    @Override
    public void showError(FetcherError error) {
        // Hides the list without animation before the error is shown and any empty overlay hidden,
        // so only the error stays visible.
        recyclerView.setVisibility(INVISIBLE);

        errorView.showError(error);

        hideEmptyView();
    }

    @Override
    public void setCells(final CellList cells) {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CellViewModel.CELL_SPAN cellSpan = CellViewModel.CELL_SPAN.NONE;
                // Positions at or past the list's count fall back to the NONE span instead of
                // reading out of range; the enum's ordinal is returned directly as the span count.
                if (cells.getCount() > position) {
                    cellSpan = cells.getCell(position).getModel().getCellSpan();
                }

                return cellSpan.ordinal();
            }
        });
    }

    @Override
    public void showEmptyState() {
        FrameLayout root = (FrameLayout) (findViewById(ViewIds.empty_view_container));

        // Removes any previous overlay so repeated calls do not stack empty views;
        // setEmptyViewFactory and setErrorViewFactory must have been called first.
        if (emptyView != null) {
            root.removeView(emptyView.getView());
            emptyView = null;
        }

        emptyView = emptyViewFactory.create(root);

        recyclerView.setVisibility(INVISIBLE);
        emptyView.show();

        errorView.hide();
    }

    @Override
    public void showContent() {
        hideEmptyView();

        errorView.hide();

        crossFade(loadingView, recyclerView);
    }

    @Override
    public void appendCells(CellList cells) {
        // Hands the list to the adapter and asks for a full rebind, since no finer change
        // notification is computed.
        adapter.setCells(cells);
        adapter.notifyDataSetChanged();
    }

    public void configureRecyclerView(final RecyclerViewConfigurer recyclerViewConfigurer) {
        recyclerViewConfigurer.configure(recyclerView);
    }

    public void attachAdapter() {
        // Stable ids must be set before setAdapter, because RecyclerView rejects changing them
        // once the adapter has registered observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    public void setEmptyViewFactory(OverlayFactory factory) {
        this.emptyViewFactory = factory;
    }

    public void setErrorViewFactory(ViewFactory viewFactory) {
        FrameLayout parentView = (FrameLayout) (findViewById(ViewIds.error_view_container));

        if (this.errorView != null) {
            parentView.removeView(this.errorView.getView());
        }

        this.errorView = viewFactory.create(parentView);
        this.errorView.setCloseListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // Reads the field at click time, so a listener set later through
                // setRefreshListener still receives the retry.
                refreshListener.onRetry();
            }
        });

        errorView.hide();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setRefreshListener(RetryListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void showLoading() {
        hideEmptyView();
        errorView.hide();

        crossFade(recyclerView, loadingView);
    }
}
