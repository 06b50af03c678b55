/*
 * Item decoration that shifts first-row items right by half the RecyclerView's measured width and
 * gives every other item zero offsets. The Builder takes the span count from the layout manager.
 * That span count decides how many leading adapter positions count as the first row.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Number of leading adapter positions treated as the first row.
     */
    private final int spanCount;

    public SpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * An item is in the first row when its adapter position is below spanCount. With the default
     * spanCount of 1, only the value 0 qualifies.
     */
    private boolean isInFirstRow(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) < spanCount;
    }

    /**
     * Grid must be tested before linear because GridLayoutManager extends LinearLayoutManager;
     * otherwise a grid would get the default span count of 1. A null or unrecognised layout
     * manager also gets that default.
     */
    public static Builder createBuilder(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            return new Builder(gridLayoutManager.getSpanCount());
        } else if (layoutManager instanceof LinearLayoutManager) {
            return new Builder();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            return new Builder(staggeredGridLayoutManager.getSpanCount());
        }
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isInFirstRow(view, parent)) {
            // Example: with the parent measured at 1081 wide and spanCount 3, positions 0, 1 and 2
            // get a left offset of 540 through integer division. A view with no adapter position
            // reports -1, which is below spanCount, so it also gets the offset.
            outRect.set(parent.getMeasuredWidth() / 2, 0, 0, 0);
        } else {
            // Every item past the first row gets zero offsets on all sides.
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                c.save();
                c.clipRect(parent.getLeft(), parent.getTop(), view.getLeft(), parent.getBottom());
                c.translate(parent.getMeasuredWidth() / 2, 0);
                c.restore();
                break;
            }
        }
    }

    public static class Builder {
        /**
         * Default used for linear and unrecognised layout managers.
         */
        private int spanCount = 1;

        public Builder() {
        }

        public Builder(int spanCount) {
            this.spanCount = spanCount;
        }

        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(spanCount);
        }
    }
}
