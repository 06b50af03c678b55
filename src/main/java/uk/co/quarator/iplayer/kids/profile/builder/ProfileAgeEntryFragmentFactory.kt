/*
 * Builds the age step's controller from the fragment arguments and saved state, with the host
 * activity's profile actions and an age-page stats gateway fed by the player factory's stats
 * receiver.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import app.analytics.AgeProfilePageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileActionsProvider
import uk.co.quarator.iplayer.kids.profile.callbacks.ProfileAgeStatsGateway
import uk.co.quarator.iplayer.kids.profile.model.Profile

object ProfileAgeEntryFragmentFactory {
    /**
     * The age picked before the screen was recreated wins over the draft's own age.
     */
    fun createAgeEntryFragment(params: AgeEntryParams, serviceLocator: AppComponent): ProfileAgeEntryFragmentController {
        // The cast throws if "draft_profile" is missing or holds another type, so the arguments
        // must carry the draft.
        val draftProfile = params.arguments.getSerializable("draft_profile") as Profile
        // With no saved state, or no "selected_age" in it, the draft's age is used; for example, a
        // draft aged 6 that is recreated after 8 was picked opens on 8.
        val selectedAge = params.savedInstanceState?.getInt("selected_age", draftProfile.age) ?: draftProfile.age

        return ProfileAgeEntryFragmentController(
                params.activity,
                draftProfile,
                (params.activity as ProfileActionsProvider).getProfileActions(),
                ProfileAgeStatsGateway(AgeProfilePageTracker(serviceLocator.playerFactory.avStatsReceiver)),
                params.bootstrapView,
                selectedAge
        )
    }
}
