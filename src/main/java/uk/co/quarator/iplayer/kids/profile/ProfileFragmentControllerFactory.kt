/*
 * Wires a ProfileFragmentController to the activity and container from the params, the service
 * locator's profile manager, and a Me page stats gateway built on the player's stats receiver.
 */
package uk.co.quarator.iplayer.kids.profile

import app.analytics.MePageTracker
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.callbacks.MeStatsGateway

fun createProfileFragmentController(params: ActivityContainer, serviceLocator: AppComponent): ProfileFragmentController {
	val meStatsPageTracker = MePageTracker(serviceLocator
		.getPlayerFactory()
		.avStatsReceiver)

	return ProfileFragmentController(
		activity = params.activity,
		containerView = params.containerView,
		profileManager = serviceLocator.getProfile(),
		meStatsTelemetry = MeStatsGateway(meStatsPageTracker)
	)
}
