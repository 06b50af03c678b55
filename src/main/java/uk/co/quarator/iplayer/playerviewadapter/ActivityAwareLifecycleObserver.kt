package uk.co.quarator.iplayer.playerviewadapter

import android.app.Activity

/**
 * Follows the activity that shows the player: attached while it is started, detached when it stops.
 */
interface ActivityAwareLifecycleObserver {
    fun onActivityAttached(activity: Activity)

    fun onActivityDetached()
}
