/*
 * A RowView that puts each item view in its own weighted, centred container inside this
 * LinearLayout, and rebuilds those children on every setRows call. Title, clear and highlight do
 * nothing here, and it offers no first view for accessibility.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LinearRowView extends LinearLayout implements RowView {

    public LinearRowView(Context context) {
        super(context);
    }

    @Override
    public void setRows(final List<ItemView> views) {

        // Posting to the view's message queue runs the rebuild on the UI thread, even when setRows
        // is called from a fetch callback.
        post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.TRANSPARENT);
                removeAllViews();

                for (ItemView item : views) {

                    LinearLayout rowLinearLayoutContainer = new LinearLayout(getContext());
                    // A weight of 1 on each container splits the space evenly between items. Each
                    // ItemView must be an Android View, or the cast below throws.
                    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
                    rowLinearLayoutContainer.setLayoutParams(params);
                    rowLinearLayoutContainer.setOrientation(HORIZONTAL);
                    rowLinearLayoutContainer.setGravity(Gravity.CENTER);
                    rowLinearLayoutContainer.addView((View) item);

                    addView(rowLinearLayoutContainer);
                }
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
        return null;
    }
}
