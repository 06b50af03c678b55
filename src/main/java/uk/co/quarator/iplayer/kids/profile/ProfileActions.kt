package uk.co.quarator.iplayer.kids.profile

import uk.co.quarator.iplayer.kids.profile.model.Profile

/**
 * What the profile screens ask of the switcher: the chooser, the three steps of the wizard (name,
 * then age, then avatar) and saving or choosing a profile.
 */
interface ProfileActions {
    /** Moves a draft whose age is set on to the avatar step. */
    fun openProfile(profile: Profile?)

    /** The profile was chosen. */
    fun notifyUpdated(profile: Profile?)

    /** Saves the finished profile, then treats it as chosen. */
    fun saveAndNotify(profile: Profile?)

    /** Moves a draft whose name is set on to the age step. */
    fun selectProfile(profile: Profile?)

    fun openProfileList()

    /** Starts the wizard with a new, empty profile. */
    fun addProfile()

    /** Starts the wizard with an existing profile. */
    fun editProfile(profile: Profile?)
}
