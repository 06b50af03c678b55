/*
 * Builds the avatar step's controller after pointing the shared pager controller at the page to
 * open on, with the host's profile actions and an avatar-page stats gateway.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import app.analytics.AvatarPageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileActionsProvider
import uk.co.quarator.iplayer.kids.profile.callbacks.ProfileAvatarStatsGateway
import uk.co.quarator.iplayer.kids.profile.model.Profile
import uk.co.quarator.iplayer.kids.profile.model.avatar.UserProfileAvatar

object ProfileAvatarFragmentFactory {
    /**
     * The pager opens on the page shown before the screen was recreated, else on the draft's own
     * avatar.
     */
    fun createAvatarFragment(params: AvatarFragmentParams, serviceLocator: AppComponent): ProfileAvatarFragmentController {
        val draftProfile = params.args.getSerializable("draft_profile") as Profile
        // indexOf gives -1 when the draft's avatar is not in the list, and coerceAtLeast turns
        // that into 0, the first page.
        val avatarPage = UserProfileAvatar.getAvatars().indexOf(draftProfile.avatar).coerceAtLeast(0)
        // Set before the controller and its view exist, which works because AvatarPagerController
        // holds the page until createView applies it.
        params.pagedAvatarHelper.currentPage = params.savedState?.getInt("selected_page", avatarPage) ?: avatarPage

        return ProfileAvatarFragmentController(
                params.activity,
                params.bootstrapView,
                draftProfile,
                ProfileAvatarStatsGateway(AvatarPageTracker(serviceLocator.playerFactory.avStatsReceiver)),
                (params.activity as ProfileActionsProvider).getProfileActions(),
                params.pagedAvatarHelper
        )
    }
}
