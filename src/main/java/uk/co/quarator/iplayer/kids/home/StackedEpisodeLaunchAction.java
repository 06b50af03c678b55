/*
 * Opens the stacked episode screen for the stored programme when run. Each run creates a new
 * ActivityLauncher for StackedEpisodeActivity.
 */
package uk.co.quarator.iplayer.kids.home;

import android.app.Activity;
import android.content.Context;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.routing.ActivityLauncher;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public class StackedEpisodeLaunchAction implements StreamAction {

    private final Context context;
    private final Programme item;

    public StackedEpisodeLaunchAction(Context context, Programme item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void run() {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        new ActivityLauncher<>(StackedEpisodeActivity.class).launch((Activity) context, item);
    }
}
