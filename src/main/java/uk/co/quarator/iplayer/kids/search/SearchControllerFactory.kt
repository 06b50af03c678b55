/*
 * Builds a SearchController by wiring a search view watcher, a URL provider, a fetcher and a grid
 * stream controller into the search layout. Query changes flow from the SearchQueryWatcher through
 * a forwarding listener to the controller, while the same watcher is also handed to the fetcher.
 * The stream container first receives the empty view and then the inflated branding view, whose
 * avatar image the controller animates. createSearchControllerFromParams supplies the services
 * from the AppComponent.
 */
package uk.co.quarator.iplayer.kids.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.model.Programme
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.downloads.DownloadRepository
import app.net.http.HttpClientDelegate
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.routing.StackedEpisodeRunnable
import uk.co.quarator.iplayer.kids.downloads2.DownloadButtonFactory
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource
import uk.co.quarator.iplayer.kids.profile.model.ProfileManager
import uk.co.quarator.iplayer.kids.search.stats.KidsSearchStatsReporter
import app.page.search.SearchPageNavigator
import app.player.events.StatsBundle
import app.tracking.model.IblConfig
import app.stream.ItemCellMapper
import app.stream.StreamController
import app.stream.StreamViewFactory
import app.stream.ViewFlags
import app.ui.overlay.Overlay
import app.ui.overlay.OverlayFactory
import app.search.ui.DividerDecoration
import app.search.ui.LoadingCellView
import app.search.ui.SearchFetcher
import app.search.ui.SearchModule
import app.search.ui.SearchResponseParser
import app.grid.EmptyFetchListener
import app.grid.GridLayoutFactory
import app.grid.QueryChangeListener
import app.search.SearchQueryWatcher
import uk.co.quarator.iplayer.uiutils.streamadaptertoolkit.StreamAction

/**
 * Maps each Programme in the results to a StackedEpisodeRunnable as its cell action.
 */
private fun createStreamFactory(context: Context) = ItemCellMapper { programme ->
    createStreamAdapter(context, programme)
}

private fun createStreamAdapter(context: Context, programme: Programme): StreamAction = StackedEpisodeRunnable(context, programme)

internal fun createSearchController(
        activity: AppCompatActivity,
        stats: StatsBundle,
        downloadManager: DownloadRepository,
        profileManager: ProfileManager,
        iblConfig: IblConfig,
        container: ViewGroup,
        bundle: Bundle?): SearchController {

    val searchView: SearchView = container.findViewById(R.id.search_view)
    // A null bundle and a missing key both give false, so the avatar shows on first entry.
    val hideAvatarBackground = bundle?.getBoolean(KEY_AVATAR_BACKGROUND_STATE) ?: false
    // The controller is built last, so the listener gets it once it exists.
    val queryChangeListener = object : QueryChangeListener {
        // Must be assigned before the watcher reports a query change; the apply on the returned
        // controller does this before the function returns.
        lateinit var controller: SearchController

        override fun onQueryChanged() {
            controller.onQueryChanged()
        }
    }
    val searchQueryWatcher = SearchQueryWatcher(searchView, queryChangeListener)
    // Attached before the controller exists; the forwarding listener above is what lets this order
    // work.
    searchQueryWatcher.attach()

    val overlayFactory = OverlayFactory { group -> createGroupController(activity, group) }

    val itemDecoration = DividerDecoration(DefaultItemAnimator())
    val downloadsAction = DownloadsNavigator().createDownloadsAction(activity)
    val downloadButtonFactory = DownloadButtonFactory(activity, downloadsAction, downloadManager)

    // Read once at construction time, not on later configuration changes.
    val viewFlags = ViewFlags(ResourceFlagChecker(activity).isFlagSet(),
            OrientationHelper(activity).isLandscape())
    val streamViewFactory = StreamViewFactory(GridLayoutFactory(), itemDecoration, viewFlags).apply {
        setEmptyViewFactory(overlayFactory)
        setErrorViewFactory(downloadButtonFactory)
    }

    val profileAgeSource = ProfileAgeSource(profileManager)
    val fetchListener = EmptyFetchListener()
    val parser = SearchResponseParser()
    val searchUrlProvider = SearchUrlProvider(iblConfig, profileAgeSource)
    // Receives the same watcher the listener uses, together with the URL provider built from the
    // IBL config and the profile age source.
    val fetcher = SearchFetcher(parser, searchUrlProvider, searchQueryWatcher, HttpClientDelegate())

    val cellFactory = createStreamFactory(activity)
    val module = SearchModule(cellFactory)
    val streamViewController = StreamController(fetchListener,
            fetcher,
            module,
            streamViewFactory)

    // The empty state goes into the stream container before the branding view is added to it.
    streamViewController.showEmpty(container.findViewById(R.id.search_stream_container))

    val streamContainer = container.findViewById<View>(R.id.search_stream_container) as ViewGroup
    val brandingView = inflateBranding(activity, streamContainer)

    // Search stats are sent through a page navigator built on the stats bundle's AV stats
    // receiver.
    val telemetryGateway = KidsSearchStatsReporter(SearchPageNavigator(stats.avStatsReceiver))
    return SearchController(streamViewController,
            telemetryGateway,
            brandingView.findViewById(R.id.avatar_image),
            brandingView,
            hideAvatarBackground
    ).apply { queryChangeListener.controller = this }
}

/**
 * Maps AppComponent services onto the builder's parameters; the saved-state bundle arrives as the
 * arguments field.
 */
fun createSearchControllerFromParams(params: SearchArguments, serviceLocator: AppComponent): SearchController =
    with(params){
        createSearchController(
            activity = activity,
            stats = serviceLocator.playerFactory,
            downloadManager = serviceLocator.downloads,
            profileManager = serviceLocator.profile,
            iblConfig = serviceLocator.configuration.iblConfig,
            container = container,
            bundle = arguments
        )
    }

private fun createGroupController(activity: AppCompatActivity, group: ViewGroup): Overlay {
    return LoadingCellView(activity, group)
}

/**
 * Inflates without attaching so the layout params come from the group, then adds the view to the
 * group explicitly and returns it.
 */
private fun inflateBranding(context: Context, group: ViewGroup): View {
    val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.search_branding, group, false)
    // Loads the avatar background drawable into avatar_image, the same view the controller later
    // slides in and out.
    PicassoImageLoader()
            .loadResource(R.drawable.search_avatar_background,
                    view.findViewById(R.id.avatar_image))
    group.addView(view)
    return view
}

/**
 * Same string as the key SearchController writes in saveState; the two must stay equal.
 */
private const val KEY_AVATAR_BACKGROUND_STATE = "hide_avatar_background"
