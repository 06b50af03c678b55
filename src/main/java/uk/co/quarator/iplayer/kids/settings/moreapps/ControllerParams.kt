/*
 * Bundles the activity and root view that a More Apps controller is built against.
 */
package uk.co.quarator.iplayer.kids.settings.moreapps

import android.app.Activity
import android.view.ViewGroup

class ControllerParams(val activity: Activity, val rootView: ViewGroup)
