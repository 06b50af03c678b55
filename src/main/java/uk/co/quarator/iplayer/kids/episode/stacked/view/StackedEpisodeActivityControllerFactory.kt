/*
 * Builds the StackedEpisodeActivityController from the activity's params and the shared services.
 * The update policy is layered: a full-screen message controller sits inside AppUpdatePolicy,
 * which sits inside the PolicyCheckWrapper that the controller checks on each resume. Navigation
 * goes through a FragmentNavigator on the params' fragment manager.
 */
package uk.co.quarator.iplayer.kids.episode.stacked.view

import uk.co.quarator.iplayer.common.config.policy.AppUpdatePolicy
import uk.co.quarator.iplayer.common.config.policy.UpdateDialogPresenter
import uk.co.quarator.iplayer.common.config.policy2.PolicyCheckWrapper
import uk.co.quarator.iplayer.common.config.policy2.PrefsRateLimiter
import uk.co.quarator.iplayer.kids.routing.FragmentNavigator
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.ui.KidsFullScreenMessageActivity
import uk.co.quarator.iplayer.messaging.controller.FullScreenMessageController

fun createStackedEpisodeActivityController(params: StackedEpisodeParams, serviceLocator: AppComponent) = with(params) {
     StackedEpisodeActivityController(
         PolicyCheckWrapper(
             AppUpdatePolicy(
                 FullScreenMessageController(
                     activity,
                     UpdateDialogPresenter(activity, serviceLocator.configuration.coreConfig),
                     PrefsRateLimiter.create(params.activity),
                     KidsFullScreenMessageActivity::class.java,
                     serviceLocator.configuration.subtitleSettings
                 ),
                 serviceLocator.configuration.coreConfig,
                 serviceLocator.downloads
             )
         ),
         FragmentNavigator(
             fragmentManager,
             EpisodeFragmentFactory()
         ),
         serviceLocator.fetcher.get().state,
         savedState,
         intent
    )
}
