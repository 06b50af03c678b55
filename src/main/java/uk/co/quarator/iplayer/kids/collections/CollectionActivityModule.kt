/*
 * Builds a CollectionActivityController from the activity params and the app's service locator. It
 * wires page stats reporting, an error view with download buttons, layout flags from orientation
 * and a resource flag, an adapter factory whose item clicks open a stacked episode launcher, and a
 * StreamController over the collection's data source. The stream is put in its empty state in the
 * activity's view before the controller is returned, and the cast button controller comes from the
 * locator's fetcher.
 */
package uk.co.quarator.iplayer.kids.collections

import android.content.Context
import app.pages.collection.CollectionPageView
import app.stream.StreamController
import app.stream.StreamViewFactory
import app.stream.ViewFlags
import uk.co.quarator.iplayer.common.collections.view.NoOpRecyclerViewListener
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.model.Identifiable
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.kids.downloads2.DownloadButtonFactory
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.v.callbacks.CollectionStatsReporter

object CollectionActivityModule {

    fun createController(params: CollectionActivityParams, serviceLocator: AppComponent): CollectionActivityController {
        val pageTracker = serviceLocator.playerFactory.avStatsReceiver
        val pageTrack = CollectionPageView(pageTracker)
        val statsReporter = CollectionStatsReporter(pageTrack)
        val downloads = serviceLocator.downloads
        val paletteManager = serviceLocator.configuration

        val activity = params.activity
        val collectionParcelableViewModel = params.collectionModel
        val activityView = params.view

        val downloadsNavigator = DownloadsNavigator().createDownloadsAction(activity)
        val buttonFactory = DownloadButtonFactory(activity, downloadsNavigator, downloads)

        // The flags are read once here, so they reflect the orientation at creation time.
        val isMultiAbsEnabled = ResourceFlagChecker(activity).isFlagSet()
        val isLandscape = OrientationHelper(activity).isLandscape
        val flags = ViewFlags(isLandscape, isMultiAbsEnabled)

        val layoutFactory = CollectionLayoutManagerFactory()
        val rvEvents = NoOpRecyclerViewListener()
        val streamFactory = StreamViewFactory(layoutFactory, rvEvents, flags)
        // Error views get download buttons, so a failed stream can lead to downloads.
        streamFactory.setErrorViewFactory(buttonFactory)

        val branding = collectionParcelableViewModel.collectionBranding
        val type = collectionParcelableViewModel.collectionType
        val showBranding = collectionParcelableViewModel.isShowMasterbrand
        val imageLoader = PicassoImageLoader()
        val adapterFactory = CollectionAdapterFactory(branding, type, showBranding, imageLoader)
        // Each click builds a new cell factory for the list and programme and runs the launcher it
        // returns straight away.
        adapterFactory.setListener{
            list, programme ->
                run {
                    createStreamActionFactory(activity).createCellFactory(list, programme).run()
                }
        }

        val collectionLoadCallback = CollectionLoadCallback(statsReporter)
        val streamSource = CollectionUtils.createCollectionData(collectionParcelableViewModel, paletteManager.iblConfig)
        val streamViewController = StreamController(collectionLoadCallback, streamSource, adapterFactory, streamFactory)
        // Only the empty state is shown here; content is shown later by the controller's onResume.
        streamViewController.showEmpty(activityView)

        val castButtonController = serviceLocator.fetcher.get().state

        return CollectionActivityController(activity, streamViewController, castButtonController)
    }

    /**
     * Adapts createStreamAdapter to CellFactoryProvider, so each request yields a
     * StackedEpisodeLauncher for the clicked programme.
     */
    private fun createStreamActionFactory(context: Context) =
        CellFactoryProvider {
            list, programme -> createStreamAdapter(context, list, programme)
        }

    private fun createStreamAdapter(context: Context, data: List<Identifiable>, programme: Programme) =
        StackedEpisodeLauncher(context, programme)
}
