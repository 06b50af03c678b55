/*
 * Turns each profile action into a navigation event on the bus, or into calls on the profile
 * manager and change listener. addProfile and editProfile open the name step, selectProfile opens
 * the age step and openProfile opens the avatar step, each carrying the same draft forward.
 */
package uk.co.quarator.iplayer.kids.profile

import uk.co.quarator.iplayer.kids.navigation.destinations.ProfileListEvent
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.ProfileListener
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.profile.nav.ProfileAgeEntryRoute
import uk.co.quarator.iplayer.kids.profile.nav.ProfileAvatarRoute
import uk.co.quarator.iplayer.kids.profile.nav.ProfileNameEntryRoute
import uk.co.quarator.iplayer.navigation.bus.NavEventBus

/**
 * Posts the profile screens on the bus: the chooser, then name, age and avatar for a new or edited
 * profile. A saved or chosen profile goes to the change listener.
 */
class ProfileNavigator(
    private val navEventBus: NavEventBus,
    private val profileManager: ProfileManager,
    private val profileChangeListener: ProfileListener
) : ProfileActions {

    override fun openProfileList() {
        navEventBus.post(ProfileListEvent())
    }

    override fun addProfile() {
        // A fresh Profile becomes the draft that the later wizard steps fill in.
        navEventBus.post(ProfileNameEntryRoute(Profile()))
    }

    override fun editProfile(profile: Profile?) {
        navEventBus.post(ProfileNameEntryRoute(profile))
    }

    override fun selectProfile(profile: Profile?) {
        navEventBus.post(ProfileAgeEntryRoute(profile))
    }

    override fun openProfile(profile: Profile?) {
        navEventBus.post(ProfileAvatarRoute(profile))
    }

    override fun saveAndNotify(profile: Profile?) {
        // The profile manager is asked to save first, so the listener only receives the profile
        // after that save call has returned.
        profileManager.saveProfile(profile)
        notifyUpdated(profile)
    }

    override fun notifyUpdated(profile: Profile?) {
        profileChangeListener.onProfileChanged(profile)
    }
}
