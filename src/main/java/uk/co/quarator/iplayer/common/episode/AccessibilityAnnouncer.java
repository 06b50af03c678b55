/*
 * Speaks an episode's series name and description through Android accessibility services, one
 * second after announce is called. The announcement is sent only if the AccessibilityManager
 * reports enabled when announce runs. Each call creates its own single-thread scheduled executor
 * to deliver the event.
 */
package uk.co.quarator.iplayer.common.episode;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import uk.co.quarator.iplayer.common.episode.model.EpisodeViewModel;

public class AccessibilityAnnouncer {
    private final View view;
    private AccessibilityManager accessibilityManager;
    private EpisodeViewModel info;

    public AccessibilityAnnouncer(AccessibilityManager accessibilityManager, View view, EpisodeViewModel info) {
        this.accessibilityManager = accessibilityManager;
        this.view = view;
        this.info = info;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void announce() {
        // Enablement is checked only now; the event itself is sent later, from the executor
        // thread.
        if (accessibilityManager.isEnabled()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AccessibilityEvent event = AccessibilityEvent.obtain();
                    event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                    event.setSource(view);
                    // The spoken text joins the two fields with ". ", for example "Series A" and
                    // "Pilot" become "Series A. Pilot".
                    event.getText().add(info.getSeriesName() + ". " + info.getDescription());
                    event.setEnabled(true);
                    accessibilityManager.sendAccessibilityEvent(event);
                }
            };
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.schedule(runnable, 1, TimeUnit.SECONDS);
            // Shutdown right after scheduling still lets the delayed task run, because the default
            // shutdown policy of a scheduled executor keeps pending delayed tasks. The thread ends
            // after the task finishes.
            executor.shutdown();
        }
    }

}
