/*
 * Holds the activity, container view and fragment manager needed to build the shows controller.
 */
package uk.co.quarator.iplayer.kids.shows

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

class ShowsFragmentParams (
        val activity: Activity,
        val containerView: ViewGroup,
        val fragmentManager: FragmentManager)
