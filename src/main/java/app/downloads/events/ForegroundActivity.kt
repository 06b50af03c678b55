/*
 * Publishes whichever activity is currently resumed as LiveData, and null while none is, by
 * listening to the application's activity lifecycle from construction onward.
 */
package app.downloads.events

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData

class ForegroundActivity(application: Application) : LiveData<Activity?>() {

    private var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityPaused(activity: Activity) {
                // Clears only when the paused activity is the one last resumed, so a pause that
                // arrives after another activity has resumed does not wipe out the newer value.
                if (currentActivity == activity) {
                    currentActivity = null
                    setValue(null)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                // publishes the resumed activity to the observers
                setValue(activity)
            }
        })
    }

    /**
     * Empty bodies here let the anonymous callback override only pause and resume.
     */
    private abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
