/*
 * Opens the what's-new screen by building a presenter from a WhatsNewModule, which is fed the
 * activity, feature flags and profile manager, and handing that presenter to a ScreenLauncher for
 * the activity.
 */
package uk.co.quarator.iplayer.kids.whatsnewlaunch

import androidx.fragment.app.FragmentActivity
import app.downloads.events.FeatureFlags
import app.ui.launch.ScreenLauncher
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.x.whatsnew.WhatsNewModule

class WhatsNewLauncher(private val activity: FragmentActivity,
                       private val userProfileManager: ProfileManager,
                       private val featureFlagManager: FeatureFlags) {

    fun show() {
        ScreenLauncher(activity, WhatsNewModule(activity, featureFlagManager, userProfileManager).createPresenter())
    }
}
