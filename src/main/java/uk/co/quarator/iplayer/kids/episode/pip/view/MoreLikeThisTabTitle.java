/*
 * Supplies the more-like-this tab label by reading the more_like_this_tab string from the held
 * Context's resources on every getLabel call.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view;

import android.content.Context;

import uk.co.quarator.iplayer.common.episode.LabelProvider;
import uk.co.quarator.iplayer.kids.R;

public class MoreLikeThisTabTitle implements LabelProvider {
    private Context context;

    public MoreLikeThisTabTitle(Context context) {
        this.context = context;
    }

    @Override
    public String getLabel() {
        return context.getResources().getString(R.string.more_like_this_tab);
    }
}
