/*
 * A RowView that lays items out in a RelativeLayout. The item at index 0 is pinned to the left
 * edge, the last item to the right edge, and the items in between are chained leftward from the
 * right, each with CENTER_IN_PARENT added. Children are rebuilt on the UI thread on every setRows
 * call, and the first item is remembered for accessibility.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import uk.co.quarator.iplayer.common.util.DensityConverter;

public class RelativeRowView extends RelativeLayout implements RowView {

    private View firstView;

    public RelativeRowView(Context context) {
        super(context);
        DensityConverter densityConverter = new DensityConverter(getContext());
        int paddingLeft = densityConverter.dpToPx(0);
        int paddingRight = paddingLeft;
        int paddingTop = 0;
        int paddingBottom = 0;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Adds the view and places it left of anchorView, whose id must already be set. It is used to
     * chain items leftward from the right edge.
     */
    private View addViewToLeftOf(View anchorView, View view) {
        addView(view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, anchorView.getId());
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void setRows(final List<ItemView> views) {

        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.TRANSPARENT);
                removeAllViews();

                View prevView = null;
                // Walks from the last item down to index 1, so index 0 is never chained, and with
                // one item the loop does nothing. For example, four views place 3 at the right
                // edge, then 2 left of 3, then 1 left of 2.
                for(int i = views.size()-1; i > 0; i--) {

                    View item = (View) views.get(i);
                    // Ids are set to the list indices so the LEFT_OF rules can refer to them,
                    // which replaces any id the item view had.
                    item.setId(i);

                    if(prevView != null) {
                        prevView = addViewToLeftOf(prevView, item);
                    } else {
                        addViewWithRule(item, RelativeLayout.ALIGN_PARENT_RIGHT);
                        prevView = item;
                    }
                }

                // Index 0 is placed separately at the left edge; an empty list leaves the row
                // empty.
                if (views.isEmpty()) {
                    firstView = null;
                    return;
                }
                View firstItem = (View) views.get(0);
                addViewWithRule(firstItem, RelativeLayout.ALIGN_PARENT_LEFT);

                // firstView is set only inside the posted runnable, so
                // getFirstViewForAccessibility returns null until that runnable has run.
                firstView = firstItem;
            }
        });
    }

    @Override
    public void setTitle(String title) {}

    @Override
    public void clear() {

    }

    public View getView() {
        return this;
    }

    @Override
    public void highlightItem(int index) {

    }

    public View getFirstViewForAccessibility() {
        return firstView;
    }

    /**
     * Adds the view, then combines the given alignment rule with centring. addView must run first
     * so that getLayoutParams returns parameters that can be cast to RelativeLayout.LayoutParams.
     */
    public View addViewWithRule(View view, int rule) {
        addView(view);
        RelativeLayout.LayoutParams paramsLeft = (RelativeLayout.LayoutParams)view.getLayoutParams();
        paramsLeft.addRule(rule);
        paramsLeft.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        view.setLayoutParams(paramsLeft);
        return view;
    }
}
