/*
 * Stream action that, when run, opens the stacked episode screen for the programme fixed at
 * construction.
 */
package uk.co.quarator.iplayer.kids.routing;

import android.app.Activity;
import android.content.Context;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public class StackedEpisodeRunnable implements StreamAction {

    private Context context;
    private Programme episode;

    public StackedEpisodeRunnable(Context context, Programme episode) {
        this.context = context;
        this.episode = episode;
    }

    @Override
    public void run() {
        // A context that is not an Activity throws ClassCastException here, and each run creates a
        // new launcher.
        new ActivityLauncher<>(StackedEpisodeActivity.class).launch((Activity) context, episode);
    }
}
