/*
 * Holds the activity and container view that the home controller is built against.
 */
package uk.co.quarator.iplayer.kids.home

import android.app.Activity
import android.view.ViewGroup

class HomeFragmentParams(
        val activity: Activity,
        val containerView: ViewGroup
)
