/*
 * Stream action that opens the stacked episode screen for one programme through ActivityLauncher.
 */
package uk.co.quarator.iplayer.kids.shows;

import android.app.Activity;
import android.content.Context;

import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.kids.episode.stacked.view.StackedEpisodeActivity;
import uk.co.quarator.iplayer.kids.routing.ActivityLauncher;
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction;

public class OpenStackedEpisodeAction implements StreamAction {
    
    private Context context;
    private final Programme episode;

    public OpenStackedEpisodeAction(Context context, Programme episode) {
        this.context = context;
        this.episode = episode;
    }

	@Override
	public void run() {
	    ActivityLauncher<StackedEpisodeActivity> launch = new ActivityLauncher<>(StackedEpisodeActivity.class);
	    // The cast requires the context given at construction to be an Activity; any other Context
	    // throws ClassCastException when the action runs.
	    launch.launch((Activity) context, episode);
    }

}
