/*
 * Lets a listener be notified of transitions between foreground and background.
 */
package uk.co.quarator.iplayer.applicationforegrountracker;

public interface ForegroundTracker {

    void setListener(ForegroundListener listener);

    interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
