/*
 * Sends spoken announcements and focus hints for views from one shared instance. Its tasks go to a
 * single-thread scheduled executor, so they run one at a time off the caller's thread. Both entry
 * points first check the view's AccessibilityManager and do nothing when accessibility is off. An
 * announcement is scheduled with no delay, while a focus hint waits 500 ms by default or the given
 * delay.
 */
package uk.co.quarator.iplayer.kids.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AccessibilityAnnouncer {

   private static AccessibilityAnnouncer instance;
   /**
    * One worker thread runs tasks in order of due time. For example, a focus hint due in 500 ms
    * runs after an announcement due at 0 ms queued at the same moment.
    */
   private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

   private AccessibilityAnnouncer(){}

   /**
    * Created on the first call and reused afterwards, so every caller shares the one scheduler.
    */
   public static AccessibilityAnnouncer getInstance() {
      if(instance == null)
         instance = new AccessibilityAnnouncer();
      return instance;
   }

   public void announce(final String text, final View view) {
         final AccessibilityManager accessibilityManager = (AccessibilityManager) view.getContext()
          .getSystemService(Context.ACCESSIBILITY_SERVICE);
         // Enablement is checked when announce is called, not when the task later runs.
         if (accessibilityManager.isEnabled()) {
            Runnable announceTask = new Runnable() {
               @Override
               public void run() {
                  // A freshly obtained event gets the view as its source and the text as its
                  // single entry. It is dispatched through the manager rather than through the
                  // view.
                  AccessibilityEvent event = AccessibilityEvent.obtain();
                  event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                  event.setSource(view);
                  event.getText().add(text);
                  event.setEnabled(true);
                  accessibilityManager.sendAccessibilityEvent(event);
               }
            };

            scheduler.schedule(announceTask, 0, TimeUnit.MILLISECONDS);
         }
   }

   public void announceFocus(final View view) {
      // 500 ms is the default delay for focus hints that do not pass their own.
      announceFocusDelayed(view, 500);
   }

      public void announceFocusDelayed(final View view, final long delayTimeMS) {
         final AccessibilityManager accessibilityManager = (AccessibilityManager) view.getContext()
          .getSystemService(Context.ACCESSIBILITY_SERVICE);
         if (accessibilityManager.isEnabled()) {
            Runnable announceTask = new Runnable() {
               @Override
               public void run() {
                  view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
               }
            };

            scheduler.schedule(announceTask, delayTimeMS, TimeUnit.MILLISECONDS);
         }
   }
}
