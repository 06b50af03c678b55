/*
 * Implements each ProfileActions method as a no-op, so callers can fire any profile action, with
 * or without a profile, and nothing happens.
 */
package uk.co.quarator.iplayer.kids.blankactivity

import uk.co.quarator.iplayer.kids.profile.ProfileActions
import uk.co.quarator.iplayer.kids.profile.model.Profile

class EmptyProfileListener internal constructor() : ProfileActions {

    override fun openProfile(profile: Profile?) {

    }

    override fun notifyUpdated(profile: Profile?) {

    }

    override fun saveAndNotify(profile: Profile?) {

    }

    override fun selectProfile(profile: Profile?) {

    }

    override fun openProfileList() {

    }

    override fun addProfile() {

    }

    override fun editProfile(profile: Profile?) {

    }

}
