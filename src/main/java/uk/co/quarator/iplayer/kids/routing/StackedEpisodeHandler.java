/*
 * Opens the stacked episode screen for a selected programme through ActivityLauncher.
 */
package uk.co.quarator.iplayer.kids.routing;

import android.app.Activity;
import android.content.Context;

import uk.co.quarator.iplayer.common.episode.presenter.DownloadRequester;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;

public class StackedEpisodeHandler implements DownloadRequester {

    private Context context;

    public StackedEpisodeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSelected(Programme programme) {
        // The stored context is cast to Activity, so this works only when the handler was built
        // with an Activity; any other context throws ClassCastException.
        new ActivityLauncher<>(StackedEpisodeActivity.class).launch((Activity) context, programme);
    }

}
