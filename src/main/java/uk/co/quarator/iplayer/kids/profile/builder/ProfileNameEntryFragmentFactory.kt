/*
 * Builds the name step's controller, taking the profile actions from the host activity and a
 * name-page stats gateway fed by the player factory's stats receiver; the bootstrap view is the
 * view the controller binds to.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import app.analytics.NamePageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileActionsProvider
import uk.co.quarator.iplayer.kids.profile.callbacks.ProfileNameStatsGateway

object ProfileNameEntryFragmentFactory {
    /**
     * The activity must implement ProfileActionsProvider, or the cast throws.
     */
    fun createNameEntryFragment(params: NameEntryFragmentParams, serviceLocator: AppComponent): ProfileNameEntryFragmentController {
        return ProfileNameEntryFragmentController(
                params.activity,
                params.draftProfile,
                (params.activity as ProfileActionsProvider).getProfileActions(),
                ProfileNameStatsGateway(NamePageTracker(serviceLocator.playerFactory.avStatsReceiver)),
                params.bootstrapView
        )
    }
}
