/*
 * Wraps an external foreground tracker and registers a listener with it on the first onForeground
 * call; the non-null listener field then blocks any second registration.
 */
package app.downloads.events;

public class ForegroundTracker {
    private uk.co.quarator.iplayer.applicationforegrountracker.ForegroundTracker.ForegroundListener listener;
    private uk.co.quarator.iplayer.applicationforegrountracker.ForegroundTracker tracker;

    public ForegroundTracker(uk.co.quarator.iplayer.applicationforegrountracker.ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    public void onForeground() {
        if (listener == null) {
            // Both callbacks are empty, so transitions reported by the tracker reach this listener
            // but trigger no action.
            listener = new uk.co.quarator.iplayer.applicationforegrountracker.ForegroundTracker.ForegroundListener() {
                @Override
                public void onForeground() {

                }

                @Override
                public void onBackground() {

                }
            };
            tracker.setListener(listener);
        }
    }
}
