/*
 * Holds the activity, fragment, chooser state and container view as one value for building the
 * profile chooser.
 */
package uk.co.quarator.iplayer.kids.profile

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class ProfileChooserArgs(
        val activity: AppCompatActivity,
        val fragment: Fragment,
        val state: ProfileChooserFragment.PROFILE_CHOOSER_STATE,
        val view: ViewGroup
)
