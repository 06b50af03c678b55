package uk.co.quarator.iplayer.kids.profile

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import uk.co.quarator.iplayer.kids.MainActivity
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager

/**
 * Makes the chosen profile the current one and starts the main screen in a new task, which
 * replaces the switcher and any main screen below it.
 */
class ProfileSelectionCompleter {

    fun completeProfileSelection(activity: AppCompatActivity, profile: Profile, profileManager: ProfileManager) {
        profileManager.setCurrentProfile(profile)

        val intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }
}
