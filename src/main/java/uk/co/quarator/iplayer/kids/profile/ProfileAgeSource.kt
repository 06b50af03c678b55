package uk.co.quarator.iplayer.kids.profile

import uk.co.quarator.iplayer.kids.profile.model.ProfileManager

/**
 * The age of the current profile, read at each call.
 */
class ProfileAgeSource(private val profileManager: ProfileManager) : AgeProvider {
    override fun getAge(): Int = profileManager.currentProfile.age
}
