/*
 * Declares the accessors a collection cell offers for reaching its root, cover, text and container
 * views.
 */
package uk.co.quarator.iplayer.kids.home.decoration;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface CollectionCellViews {
    View getRootView();

    View getCoverView();

    TextView getTitleView();

    FrameLayout getImageContainer();

    TextView getCountView();

    View getTitleContainer();

    TextView getEditorialLabel();

    LinearLayout getContentContainer();

}
