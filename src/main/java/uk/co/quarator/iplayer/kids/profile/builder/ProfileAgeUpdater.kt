/*
 * Stamps the profile with the current time when updateAge gets an age that differs from its stored
 * one; the age field itself is left unchanged here.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.TimeProvider

/**
 * Notes when a profile's age changes.
 */
class ProfileAgeUpdater(private val profile: Profile) {

    fun updateAge(age: Int) {
        if (profile.age != age) {
            profile.setAgeChangeTimestamp(TimeProvider().now())
        }
    }
}
