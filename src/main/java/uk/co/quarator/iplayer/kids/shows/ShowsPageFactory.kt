/*
 * Wires up the shows page for one channel. Brand styles and branding are looked up by the
 * channel's master brand id. The view factory is built from the activity's resource flag and
 * orientation. A paged fetcher is chosen by channel type, and stats go through a page tracker. All
 * of these feed one StreamController, which shows its empty state in the container and is wrapped
 * in a ShowsPageFragmentController.
 */
package uk.co.quarator.iplayer.kids.shows

import app.cells.ListPresenter
import app.data.programmes.PagedFetcherFactory
import app.stream.StreamController
import app.stream.StreamViewFactory
import app.stream.ViewFlags
import app.player.events.StatsBundle
import app.shows.ShowPageTracker
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.model.Category
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import uk.co.quarator.iplayer.downloads.DownloadRepository
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingStore
import uk.co.quarator.iplayer.kids.configuration.branding.SharedPreferencesBrandingStore
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingJsonReader
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingJsonWriter
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingLookup
import uk.co.quarator.iplayer.kids.downloads2.DownloadButtonFactory
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.shows.list.ShowsListPresenter
import uk.co.quarator.iplayer.kids.shows.list.ShowsRecyclerConfigurer
import uk.co.quarator.iplayer.kids.v.stringcallbacks.ShowsStatsReporter

/**
 * Creates a branding store backed by the activity's shared preferences with JSON writer and
 * reader. It then delegates the rest to buildShowsPageFragmentController, passing the component's
 * playerFactory as the stats bundle.
 */
internal fun createShowsPageFragmentController(params: ShowsPageParams, serviceLocator: AppComponent): ShowsPageFragmentController {
    val brandingStore = SharedPreferencesBrandingStore(
            params.activity,
            ShowsBrandingJsonWriter(),
            ShowsBrandingJsonReader()
    )

    return buildShowsPageFragmentController(
            params,
            serviceLocator.playerFactory,
            serviceLocator.configuration,
            serviceLocator.downloads,
            brandingStore
    )
}

/**
 * Takes stats, configuration, downloads and the branding store as parameters instead of reading
 * them from AppComponent.
 */
internal fun buildShowsPageFragmentController(params: ShowsPageParams,
                                              stats: StatsBundle,
                                              applicationConfig: ConfigComponents,
                                              downloadManager: DownloadRepository,
                                              repository: BrandingStore): ShowsPageFragmentController {

    val activity = params.activity
    val channel = params.channel
    // Cell and tab styles both come from the branding store and configured content lists, keyed by
    // the channel's master brand id.
    val styleRegistry = StyleRegistry(activity, repository, applicationConfig.contentLists)
    val cellStyle = styleRegistry.getCellStyle(channel.masterBrandId)
    val tabStyle = styleRegistry.getTabStyle(channel.masterBrandId)
    // The same download button factory is later set as the stream's error view factory.
    val downloadButtonFactory = DownloadButtonFactory(
            activity,
            DownloadsNavigator().createDownloadsAction(activity),
            downloadManager)
    // Recycler configuration uses the branding found in the same store for this channel's master
    // brand.
    val recyclerConfigurer = ShowsRecyclerConfigurer(
            ShowsBrandingLookup.findForChannel(repository, channel.masterBrandId))
    // The resource flag and landscape check are combined into ViewFlags for the stream view
    // factory.
    val flagSet = ResourceFlagChecker(activity).isFlagSet()
    val isLandscape = OrientationHelper(activity).isLandscape()
    val viewFlags = ViewFlags(isLandscape, flagSet)
    val streamViewFactory = StreamViewFactory(
            GridLayoutManagerFactory(),
            recyclerConfigurer,
            viewFlags)
    streamViewFactory.setErrorViewFactory(downloadButtonFactory)

    // The IBL config's base URL, given to the fetcher as its first argument.
    val imageConfigValue = applicationConfig.iblConfig.baseUrl
    // A Category channel fetches from "category_programmes" and any other channel from
    // "channel_programmes", both keyed by channel.id.
    val pagedFetcher = PagedFetcherFactory().createFetcher(
            imageConfigValue,
            if (channel is Category) "category_programmes" else "channel_programmes", channel.id)
    // The tracker reports to the bundle's AV stats receiver, and the reporter pairs it with the
    // swipeable from params for the content loader.
    val showPageTracker = ShowPageTracker(stats.avStatsReceiver)
    val showsStatsReporter = ShowsStatsReporter(showPageTracker, params.pagedStatsQueueDelegate)

    // Joins the content loader and a list presenter over the paged fetcher with the shows
    // presenter, which gets brand styles and a Picasso loader, and the view factory.
    val streamController = StreamController(
            ContentGroupLoader(channel, showsStatsReporter),
            ListPresenter(pagedFetcher),
            ShowsListPresenter(activity, cellStyle, tabStyle, PicassoImageLoader()),
            streamViewFactory)

    // The empty view is placed in the container before the controller is handed back.
    streamController.showEmpty(params.containerView)

    return ShowsPageFragmentController(streamController)
}
