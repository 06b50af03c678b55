/*
 * Sets up the shows RecyclerView with a default item animator that has a 200 ms move duration. The
 * background is the dark background colour of the branding passed in.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.quarator.iplayer.common.stream.android.RecyclerViewConfigurer;
import uk.co.quarator.iplayer.common.util.OrientationHelper;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class ShowsRecyclerConfigurer implements RecyclerViewConfigurer {
    private ShowsBranding branding;

    public ShowsRecyclerConfigurer(ShowsBranding branding) {
        this.branding = branding;
    }

    @Override
    public void configure(RecyclerView recyclerView) {
        OrientationHelper helper = new OrientationHelper(recyclerView.getContext());
        if (helper.isLandscape()) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        // This runs after the branch above has installed an animator, so getItemAnimator returns
        // that animator.
        recyclerView.getItemAnimator().setMoveDuration(200L);
        recyclerView.setBackgroundColor(branding.getDarkBackgroundColour());
    }


}
