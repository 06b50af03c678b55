/*
 * Configures a RecyclerView by adding a decoration that draws a thin divider line under each
 * laid-out child, and by installing the given ItemAnimator.
 */
package app.search.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DimenResources;
import uk.co.quarator.iplayer.common.stream.android.RecyclerViewConfigurer;

public class DividerDecoration implements RecyclerViewConfigurer {

    private RecyclerView.ItemAnimator itemAnimator;

    public DividerDecoration(RecyclerView.ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    @Override
    public void configure(RecyclerView recyclerView) {

        // Each configure call adds another decoration, so calling it twice on one view draws every
        // line twice.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // The paint and both dimensions are looked up again on every call of onDraw.
                Paint paint = new Paint();
                paint.setColor(0x1affffff);
                paint.setStrokeWidth(parent.getContext().getResources().getDimension(DimenResources.dividerStroke));

                // draws an inset divider line under every child
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    float inset = parent.getContext().getResources().getDimension(DimenResources.dividerInset);
                    // The line sits at the child's bottom edge and is shortened by the inset at
                    // both ends. For example, a child from x 0 to 1080 with an inset of 16 gets a
                    // line from 16 to 1064.
                    c.drawLine(view.getLeft() + inset, view.getBottom(), view.getRight() - inset, view.getBottom(), paint);
                }
            }
        });

        recyclerView.setItemAnimator(itemAnimator);
    }
}
