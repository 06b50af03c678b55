/*
 * Builds an EpisodeFragmentController from a fragment's arguments, its saved state and the shared
 * services. The episode and referrer come from the arguments bundle, and the user's chosen version
 * comes from the saved state. The other dependencies are taken from the service locator or created
 * fresh for each call.
 */
package uk.co.quarator.iplayer.kids.episode.pip.view

import app.pages.naming.PageViewNameTracker
import uk.co.quarator.iplayer.common.episode.EpisodeBinding
import uk.co.quarator.iplayer.common.episode.UserSelectedVersion
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.kids.app.AppVersion
import uk.co.quarator.iplayer.kids.app.ConfigUrls
import uk.co.quarator.iplayer.kids.episodestats.EpisodeStatsReporter
import uk.co.quarator.iplayer.kids.newapp.AppComponent

/**
 * Because of with(params), activity, arguments and savedState are read straight from params, and
 * the created controller is the function's result.
 */
fun createEpisodeFragmentController(params: EpisodeFragmentParams, serviceLocator: AppComponent) = with(params) {
    val episode = EpisodeBundle.getEpisode(arguments)
    // savedState may be null, and it is handed on unchanged.
    val userSelectedVersion = UserSelectedVersion(savedState)
    val referrer = EpisodeBundle.getReferrer(arguments)
    // The binding and the controller are both built from the same episode object.
    val episodeBinding = EpisodeBinding(episode)
    // Each call makes its own ConfigUrls, stats reporter and image loader, so these are not shared
    // between controllers.
    val urls = ConfigUrls(activity, serviceLocator.developerSettings, AppVersion.current())
    val statsReporter = EpisodeStatsReporter(PageViewNameTracker(serviceLocator.playerFactory.avStatsReceiver))
    EpisodeFragmentController(
        activity,
        statsReporter,
        serviceLocator.downloads,
        serviceLocator.configuration,
        episodeBinding,
        episode,
        userSelectedVersion,
        serviceLocator.playbackFeed,
        serviceLocator.pathToPlayback,
        referrer,
        serviceLocator.fetcher.get().controller,
        urls,
        PicassoImageLoader(),
        serviceLocator.configuration.iblConfig,
        serviceLocator.playbackModel
    )
}
