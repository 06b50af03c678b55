/*
 * Copies a CollectionHeaderModel's texts and colours onto the header's title, subtitle, optional
 * badge and toolbar views.
 */
package uk.co.quarator.iplayer.kids.collections;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class CollectionHeaderBinder {

    private final TextView title;
    private final TextView subtitle;
    private final Toolbar toolbar;
    private final TextView badge;

    public CollectionHeaderBinder(Toolbar toolbar, TextView title, TextView subtitle, TextView badge) {
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.title = title;
        this.badge = badge;
    }

    /**
     * Every view is set on each call, so binding a new model replaces all earlier values.
     */
    public void bind(CollectionHeaderModel model) {
        title.setText(model.getTitle());
        title.setTextColor(model.getTitleColor());
        subtitle.setText(model.getSubtitle());
        subtitle.setTextColor(model.getSubtitleColor());

        // A null badge text hides the badge with GONE, so it takes no layout space; otherwise the
        // badge is shown and filled in.
        if (model.getBadgeText() != null) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(model.getBadgeText());
            badge.setTextColor(model.getBadgeTextColor());
        } else {
            badge.setVisibility(View.GONE);
        }

        toolbar.setBackgroundColor(model.getBackgroundColor());
    }

}
