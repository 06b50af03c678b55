/*
 * Pairs an activity with the view group that content goes into.
 */
package uk.co.quarator.iplayer.kids.profile

import android.app.Activity
import android.view.ViewGroup

class ActivityContainer(val activity: Activity, val containerView: ViewGroup)
