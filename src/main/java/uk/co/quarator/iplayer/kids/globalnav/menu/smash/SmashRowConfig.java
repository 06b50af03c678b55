/*
 * Describes the smash row of the global menu. Its items come from a SmashRowFetcher, and its view
 * is a LinearRowView pinned to the top of the parent and tagged so KidsMenu can find and animate
 * it. When items are ready, each one gets the same ItemScaleAnimator, so the buttons pop in one
 * after another. Each getter builds new objects on every call.
 */
package uk.co.quarator.iplayer.kids.globalnav.menu.smash;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.widget.RelativeLayout;

import app.fetch.core.Fetcher;
import app.feature.marker.DefaultFeatureMarker;
import app.feature.marker.FeatureMarker;

import java.util.List;

import uk.co.quarator.iplayer.downloads.DownloadRepository;
import uk.co.quarator.iplayer.kids.R;
import uk.co.quarator.iplayer.kids.browse.ItemsListener;
import uk.co.quarator.iplayer.kids.browse.model.RowConfig;
import uk.co.quarator.iplayer.kids.browse.model.RowData;
import uk.co.quarator.iplayer.kids.browse.presenter.ItemPresenter;
import uk.co.quarator.iplayer.kids.browse.view.LinearRowView;
import uk.co.quarator.iplayer.kids.browse.view.RowView;
import uk.co.quarator.iplayer.kids.browse.view.RowViewProvider;
import uk.co.quarator.iplayer.kids.browse.view.ViewClickListener;
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager;

public class SmashRowConfig implements RowConfig {
    private Context context;
    private DownloadRepository downloadRepository;
    private ProfileManager profileManager;

    public SmashRowConfig(Context context, DownloadRepository downloadRepository, ProfileManager profileManager) {
        this.context = context;
        this.downloadRepository = downloadRepository;
        this.profileManager = profileManager;
    }

    @Override
    public ItemsListener getItemsListener() {
        return (List<ItemPresenter> items) -> {
                    // One animator per items delivery, shared by all its items, so the growing
                    // delay staggers them within that delivery; a later delivery starts again at
                    // 250 ms.
                    ViewClickListener animator = new ItemScaleAnimator();
                    for (ItemPresenter item : items) {
                        item.setViewClickListener(animator);
                    }
                };
    }

    @Override
    public Fetcher<RowData> getFetcher() {
        return new SmashRowFetcher(context, downloadRepository, profileManager);
    }

    @Override
    public FeatureMarker getMetadata() {
        return new DefaultFeatureMarker();
    }

    @Override
    public RowViewProvider getRowViewProvider() {

        return () -> createSectionView();
    }

    private RowView createSectionView() {
        // Dimensions are cast from float to int, dropping any fraction of a pixel.
        int side_margin = (int) context.getResources().getDimension(R.dimen.smash_button_left_right_margin);
        // This is the same smash_section_top_margin that KidsMenu animates back to when no cast is
        // present, so the two stay in step.
        int top_margin = (int) context.getResources().getDimension(R.dimen.smash_section_top_margin);

        LinearRowView row = new LinearRowView(context);
        // KidsMenu.onFocusChanged looks the row up by this tag string, so its margin animation
        // depends on the tag being set here.
        row.setTag(context.getString(R.string.smash_section_tag));
        RelativeLayout.LayoutParams rowLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Left and right share the smash button side margin; there is no bottom margin.
        rowLayout.setMargins(side_margin,top_margin,side_margin,0);
        rowLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rowLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        row.setLayoutParams(rowLayout);
        // 0 is the auto setting for importantForAccessibility, leaving the decision to the system;
        // the utility row uses 1 instead.
        ViewCompat.setImportantForAccessibility(row, 0);
        return row;
    }

}
