/*
 * Describes the utility row of the global menu. Its items come from a UtilityRowFetcher built with
 * the cast manager and focus listener, and no items listener is attached. Its view is a
 * RelativeRowView stretched across the top of the parent. Each getter returns new objects on every
 * call.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu.utility;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.widget.RelativeLayout;

import app.fetch.core.Fetcher;
import app.feature.marker.DefaultFeatureMarker;
import app.feature.marker.FeatureMarker;
import uk.co.quarator.cast.toolkit.CastManager;
import uk.co.quarator.iplayer.kids.browse.EmptyItemsListener;
import uk.co.quarator.iplayer.kids.browse.FocusListener;
import uk.co.quarator.iplayer.kids.browse.ItemsListener;
import uk.co.quarator.iplayer.kids.browse.model.RowConfig;
import uk.co.quarator.iplayer.kids.browse.model.RowData;
import uk.co.quarator.iplayer.kids.browse.view.RelativeRowView;
import uk.co.quarator.iplayer.kids.browse.view.RowView;
import uk.co.quarator.iplayer.kids.browse.view.RowViewProvider;

public class UtilityRowConfig implements RowConfig {

    private Context context;
    private CastManager castManager;
    private FocusListener focusListener;

    public UtilityRowConfig(Context context, CastManager castManager, FocusListener focusListener) {
        this.context = context;
        this.castManager = castManager;
        this.focusListener = focusListener;
    }

    @Override
    public ItemsListener getItemsListener() {
        // No per-item setup, unlike the smash row, which staggers its buttons' entrance
        // animations.
        return new EmptyItemsListener();
    }

    @Override
    public Fetcher<RowData> getFetcher() {
        return new UtilityRowFetcher(context, castManager, focusListener);
    }

    @Override
    public FeatureMarker getMetadata() {
        return new DefaultFeatureMarker();
    }

    @Override
    public RowViewProvider getRowViewProvider() {
        return new RowViewProvider() {
            @Override
            public RowView getRowView() {
                RelativeRowView row = new RelativeRowView(context);
                // 1 sets importantForAccessibility to yes, so the row itself is reported to
                // accessibility services, whereas the smash row uses 0 and leaves it to the
                // system.
                ViewCompat.setImportantForAccessibility(row, 1);

                RelativeLayout.LayoutParams rowLayout = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Both menu rows align to the parent top in the RelativeLayout, so only the smash
                // row's top margin separates them vertically.
                rowLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                row.setLayoutParams(rowLayout);
                return row;
            }
        };
    }
}
