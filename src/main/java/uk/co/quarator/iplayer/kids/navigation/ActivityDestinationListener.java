/*
 * Launches an Android activity for each navigation destination it receives, using the activity
 * given at construction to build and start an explicit intent.
 */
package uk.co.quarator.iplayer.kids.navigation;

import android.app.Activity;
import android.content.Intent;

import uk.co.quarator.iplayer.navigation.bus.destinations.ClassDestination;
import uk.co.quarator.iplayer.navigation.bus.destinations.Destination2;
import uk.co.quarator.iplayer.navigation.bus.subscribers.DestinationListener;

public class ActivityDestinationListener implements DestinationListener {
    private Activity activity;

    public ActivityDestinationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestination(Destination2 destination) {
        // Every destination delivered here must be a ClassDestination, such as those built by
        // SearchEvent, SettingsEvent or WhatsNewEvent; any other kind throws ClassCastException.
        ClassDestination d = (ClassDestination) destination;
        Intent intent = new Intent(activity, d.getDestinationClass());
        activity.startActivity(intent);
    }
}
