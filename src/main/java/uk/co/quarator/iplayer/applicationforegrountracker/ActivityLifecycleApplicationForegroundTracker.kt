/*
 * Turns activity lifecycle callbacks into app-wide foreground and background events. Once
 * constructed, it counts activities between start and stop. After each start or stop it compares
 * visibility with the last reported state. Only when they differ does it record the new state and
 * notify every listener, so a second started activity sends nothing.
 */
package uk.co.quarator.iplayer.applicationforegrountracker

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleApplicationForegroundTracker(application: Application) :
    ForegroundTracker, Application.ActivityLifecycleCallbacks {

    private val listeners: MutableList<ForegroundTracker.ForegroundListener> = mutableListOf()
    private var startedCount = 0
    /**
     * Set when the stopping activity is being recreated, so the count dipping to zero during a
     * configuration change does not report background.
     */
    private var changingConfigurations = false
    private var visibilityState: VisibilityState = VisibilityState.BACKGROUND

    private enum class VisibilityState {
        BACKGROUND, FOREGROUND
    }

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isVisible(): Boolean = startedCount != 0 || changingConfigurations

    /**
     * True when current visibility differs from the last reported state.
     */
    private fun stateChanged(): Boolean = isVisible() != (visibilityState == VisibilityState.FOREGROUND)

    private fun notifyListeners() {
        if (visibilityState == VisibilityState.FOREGROUND) {
            listeners.forEach { it.onForeground() }
        } else {
            listeners.forEach { it.onBackground() }
        }
    }

    override fun setListener(listener: ForegroundTracker.ForegroundListener) {
        // A listener added twice is still called only once per event.
        if(!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The restarted activity ends any configuration change, so the flag is cleared here.
        startedCount++
        changingConfigurations = false
        if (stateChanged()) {
            visibilityState = VisibilityState.FOREGROUND
            notifyListeners()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            changingConfigurations = true
        }

        startedCount--

        if (stateChanged()) {
            visibilityState = VisibilityState.BACKGROUND
            notifyListeners()
        }
    }
}
