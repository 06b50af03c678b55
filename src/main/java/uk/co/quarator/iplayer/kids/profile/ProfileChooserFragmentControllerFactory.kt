/*
 * Builds a ProfileChooserFragmentController from the activity, fragment, state and view in the
 * given args, plus the profile manager and player stats receiver from the service locator.
 */
package uk.co.quarator.iplayer.kids.profile

import app.analytics.SelectPageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.callbacks.ProfileSelectStatsGateway
import uk.co.quarator.iplayer.kids.profile.model.avatar.ChooserAvatarIconMapper

fun createProfileChooserFragmentController(params: ProfileChooserArgs, serviceLocator: AppComponent): ProfileChooserFragmentController {

	return ProfileChooserFragmentController(
		params.activity,
		params.fragment,
		ChooserAvatarIconMapper(),
		(params.activity as ProfileActionsProvider).getProfileActions(),
		serviceLocator.getProfile(),
		params.state,
		ProfileSelectStatsGateway(SelectPageTracker(serviceLocator
			.getPlayerFactory()
			.avStatsReceiver)),
		params.view
	)
}
