/*
 * Runs as a stream action that opens StackedEpisodeActivity for one programme.
 */
package uk.co.quarator.iplayer.kids.collections;

import android.app.Activity;
import android.content.Context;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.routing.ActivityLauncher;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public class StackedEpisodeLauncher implements StreamAction {

    private Context context;
    /**
     * The programme passed to the launched activity.
     */
    private Programme collection;

    public StackedEpisodeLauncher(Context context, Programme collection) {
        this.context = context;
        this.collection = collection;
    }

    @Override
    public void run() {
        ActivityLauncher<StackedEpisodeActivity> launcher =
                new ActivityLauncher<>(StackedEpisodeActivity.class);
        // The context must be an Activity; any other context throws ClassCastException here.
        launcher.launch((Activity) context, collection);
    }

}
