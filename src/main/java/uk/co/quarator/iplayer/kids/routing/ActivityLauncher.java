/*
 * Starts an activity of the given class for a programme. The programme is packed into an
 * EpisodeParcel extra stored under the "EpisodeParcel" key.
 */
package uk.co.quarator.iplayer.kids.routing;

import android.app.Activity;
import android.content.Intent;

import uk.co.quarator.iplayer.common.episode.EpisodeParcel;
import uk.co.quarator.iplayer.common.model.Programme;

public class ActivityLauncher<T> {

    private Class<T> activityClass;

    public ActivityLauncher(Class<T> activity) {
        this.activityClass = activity;
    }

    private Intent createIntent(Activity activity, Programme episode) {
        Intent intent = new Intent();
        intent.setClass(activity, activityClass);
        intent.putExtra("EpisodeParcel", new EpisodeParcel(episode));
        // With single-top, an instance already at the top of the task receives the intent through
        // onNewIntent instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }


    public void launch(Activity activity, Programme episode) {
        activity.startActivity(createIntent(activity, episode));
    }
}
