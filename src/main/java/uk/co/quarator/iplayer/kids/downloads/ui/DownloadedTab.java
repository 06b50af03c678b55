/*
 * Builds the downloaded tab's view. Each call to createTabView inflates the downloaded-tab layout,
 * shows the stored title, sizes the view from the stored width and tints its background with the
 * stored colour, making a new view every time.
 */
package uk.co.quarator.iplayer.kids.downloads.ui;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.quarator.iplayer.common.ui.tabs.TabViewFactory;
import uk.co.quarator.iplayer.kids.R;

public class DownloadedTab implements TabViewFactory {

    private String title;
    private int color;
    private int width;

    public DownloadedTab(String title, int width, int color) {
        this.title = title;
        this.width = width;
        this.color = color;
    }

    @Override
    public View createTabView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.downloads_downloaded_tab, container, false);
        TextView mTextViewTitle = view.findViewById(R.id.title);
        mTextViewTitle.setText(title);

        float paddingBetweenTabs = container.getContext().getResources().getDimension(R.dimen.tabs_side_padding);
        // Halves width with integer division, subtracts the padding, then truncates: width 1081
        // with padding 16.0 gives 540 - 16.0, so 524.
        final int layoutWidth = (int) ((width / 2) - paddingBetweenTabs);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        // mutate() keeps the colour change off other views sharing this drawable resource, and
        // getCurrent() limits it to the drawable of the present state.
        GradientDrawable tabBackground = (GradientDrawable) ((StateListDrawable)
                view.getBackground()).mutate().getCurrent();
        if (tabBackground != null) {
            tabBackground.setColor(color);
        }

        return view;
    }
}
