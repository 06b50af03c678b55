/*
 * Wires the home screen's object graph from the app component and returns a controller around it.
 * Page tracking flows from the player factory's receivers into a HomePageView, then a
 * HomeStatsRefresher, then the CollectionFetchListener given to the StreamController.
 * Configuration supplies the item builder's content lists and IBL settings. Together with the
 * profile age, it also feeds the highlight URL provider. Collection taps open a CollectionActivity
 * through openCollection. The stream is put into its empty state in the container before the
 * controller is returned, and that controller asks the stream to show content on each ON_START.
 */
package uk.co.quarator.iplayer.kids.home

import android.app.Activity
import androidx.recyclerview.widget.DefaultItemAnimator
import uk.co.quarator.iplayer.common.collections.CollectionBrandingFactory
import uk.co.quarator.iplayer.common.collections.view.CollectionParcelableViewModel
import uk.co.quarator.iplayer.common.ibl.model.IblCollection
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.model.Identifiable
import uk.co.quarator.iplayer.common.util.OrientationHelper
import uk.co.quarator.iplayer.common.util.ResourceFlagChecker
import app.brand.theme.BrandTheme
import app.highlights.HighlightsPresenter
import app.stream.StreamController
import app.stream.StreamViewFactory
import app.stream.ViewFlags
import app.pages.home.HomePageView
import uk.co.quarator.iplayer.kids.collections.CollectionActivity
import uk.co.quarator.iplayer.kids.collections.CollectionLauncher
import uk.co.quarator.iplayer.kids.downloads2.DownloadButtonFactory
import uk.co.quarator.iplayer.kids.downloads2.DownloadsNavigator
import uk.co.quarator.iplayer.kids.home.animation.ItemAnimatorSetup
import uk.co.quarator.iplayer.kids.home.callback.HomeStatsRefresher
import uk.co.quarator.iplayer.kids.home.decoration.GridLayoutManagerFactory
import uk.co.quarator.iplayer.kids.home.decoration.HomeItemsBuilder
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource
import uk.co.quarator.iplayer.kids.w.recyclerview.CompositeRecyclerViewCallback

fun createController(params: HomeFragmentParams, serviceLocator: AppComponent): HomeFragmentController {
    val statsComponent = serviceLocator.getPlayerFactory()

    val statsAdapter = HomePageView(statsComponent.avStatsReceiver, statsComponent.userActionReceiver)

    val statsRefresher = HomeStatsRefresher(
        statsAdapter
    )

    val config = serviceLocator.getConfiguration()

    val homeItemsBuilder = HomeItemsBuilder(
        params.activity,
        HomeCollectionsPresenter(params.activity),
        BrandingMapProvider(params.activity, config.getContentLists()),
        config.getIblConfig(),
        PicassoImageLoader()
    )

    // Each tap passes the clicked collection, its theme and its brand colour list, which may be
    // null, to openCollection using the same activity.
    homeItemsBuilder.setCollectionListener { theme: BrandTheme, brandColourIndex: List<Identifiable>?, collection: IblCollection ->
        openCollection(
            params.activity,
            theme,
            brandColourIndex,
            collection
        )
    }

    val itemAnimatorSetup = ItemAnimatorSetup(
            DefaultItemAnimator(),
            DefaultItemAnimator(),
            CompositeRecyclerViewCallback()
    )

    val downloadButtonFactory = DownloadButtonFactory(
        params.activity,
        DownloadsNavigator().createDownloadsAction(params.activity),
        serviceLocator.downloads
    )
    // Orientation and the resource flag are read only once here, so later changes reach the view
    // flags only if createController runs again.
    val isFlagSet = ResourceFlagChecker(params.activity).isFlagSet()
    val isLandscape = OrientationHelper(params.activity).isLandscape()
    val viewFlags = ViewFlags(
        isLandscape,
        isFlagSet
    )

    val streamViewFactory = StreamViewFactory(
            GridLayoutManagerFactory(),
            itemAnimatorSetup,
            viewFlags
    ).apply {
        // The download button factory is registered as the error view factory before the stream
        // view factory is handed to the StreamController.
        setErrorViewFactory(downloadButtonFactory)
    }

    val formattedUrlProvider = FormattedUrlProvider(ProfileAgeSource(serviceLocator.getProfile()), config.getIblConfig())
    val highlightsPresenter = HighlightsPresenter(
            formattedUrlProvider,
            KidsColourProvider(params.activity)
    )

    val streamController = StreamController(
        CollectionFetchListener(statsRefresher),
        highlightsPresenter,
        homeItemsBuilder,
        streamViewFactory
    )

    // Sets the container's empty state while the graph is being built, before the controller
    // exists.
    streamController.showEmpty(params.containerView)

    // StreamController is passed as the StreamStateListener, so ON_START reaches the stream
    // through this controller.
    return HomeFragmentController(streamController)
}

private fun openCollection(
        activity: Activity,
        brandTheme: BrandTheme,
        brandColourIndex: List<Identifiable>?,
        collection: IblCollection
) {

    // The collection screen gets the theme's branding but no toolbar colour.
    val branding = CollectionBrandingFactory(brandTheme, activity)
            .withoutToolbarColour()
            .createBranding()
    CollectionLauncher(
            activity,
            CollectionParcelableViewModel.buildFrom(branding, collection, false),
            CollectionActivity::class.java
    ).open()
}
