/*
 * Configures a collection row's RecyclerView so that an overlay view tracks the first item while
 * it scrolls. A listener receives a progress value: 1 at the row's start, falling to 0 once the
 * first item leaves. configure installs one scroll listener, replacing earlier ones, and resets
 * the baseline. The baseline is lastOffset, the first child's left edge captured on the first
 * scroll event.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.stream.android.RecyclerViewConfigurer;
import uk.co.quarator.iplayer.kids.R;

public class TitleParallaxScroller implements RecyclerViewConfigurer {
    private View cellView;
    private boolean scrollToStart;
    /**
     * -1 means no baseline has been captured yet.
     */
    private int lastOffset = -1;
    private LinearInterpolator interpolator;
    private View overlayView;
    private ParallaxListener listener;

    public TitleParallaxScroller(View cellView, View overlayView, boolean scrollToStart) {
        this.cellView = cellView;
        this.overlayView = overlayView;
        this.scrollToStart = scrollToStart;
    }

    private float getTitleOffset(View view) {
        // The title offset is the view's left edge plus the padding dimension in pixels, truncated
        // to an int.
        return view.getLeft() + getTitlePaddingLeft(view.getContext());
    }

    /**
     * Used for reused rows before any scrolling: it reports full progress and places the overlay
     * at half the parent's measured width, using integer division.
     */
    @TargetApi(11)
    private void applyInitialPosition(RecyclerView recyclerView) {
        notifyProgress(1);
        overlayView.setX(((View) recyclerView.getParent()).getMeasuredWidth() / 2);
        overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void configure(RecyclerView recyclerView) {
        interpolator = new LinearInterpolator();
        if (!scrollToStart) {
            // The spacing decoration is inserted at index 0 only when not scrolling to start, so a
            // reused view keeps a single decoration.
            recyclerView.addItemDecoration(SpacingItemDecoration.createBuilder(recyclerView).build(), 0);
        }
        // Clearing first stops a reconfigured view from piling up listeners from earlier configure
        // calls.
        recyclerView.clearOnScrollListeners();
        lastOffset = -1;
        recyclerView.scrollToPosition(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            @TargetApi(11)
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                overlayView.setVisibility(View.VISIBLE);
                int newX;
                View cell = recyclerView.getChildAt(0);
                // The baseline is captured once per configure, from the first child's left edge.
                if (cell != null && lastOffset == -1) {
                    lastOffset = cell.getLeft();
                }
                View firstView = recyclerView.getChildAt(0);
                float progress = 0.0f;
                // Example: a baseline of 100 with the first item's left at 40 gives diff 60,
                // position 0.6 and progress 0.4. LinearInterpolator returns its input unchanged. A
                // zero diff yields 0 directly, which avoids 0/0 when the baseline is 0.
                if (firstView != null && ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    float diff = lastOffset - firstView.getLeft();
                    float position = diff != 0.0f ? diff / (float) lastOffset : diff;
                    float interpolation = interpolator.getInterpolation(position);
                    progress = 1.0f - interpolation;
                    float left = firstView.getLeft();
                    // The overlay follows the first item's left edge but never moves left of the
                    // title offset.
                    newX = (int) Math.max(left, getTitleOffset(cellView));
                    overlayView.setX(newX);
                } else {
                    // Once item 0 is no longer the first visible item, the overlay is pinned at
                    // the title offset and progress stays 0.
                    overlayView.setX(getTitleOffset(cellView));
                }
                notifyProgress(progress);
            }
        });
        if (scrollToStart) {
            applyInitialPosition(recyclerView);
        }
    }

    protected int getTitlePaddingLeft(Context context) {
        return (int) context.getResources().getDimension(R.dimen.collection_promo_title_padding_left);
    }

    public void notifyProgress(float progress) {
        // Copied to a local so the null check and the call see the same listener.
        ParallaxListener l = listener;
        if (l != null) {
            l.onProgress(progress);
        }
    }

    public void setListener(ParallaxListener listener) {
        this.listener = listener;
    }

    public interface ParallaxListener {
        void onProgress(float progress);
    }
}
