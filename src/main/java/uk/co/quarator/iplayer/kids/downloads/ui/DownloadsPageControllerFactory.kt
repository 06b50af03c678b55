/*
 * Builds the controller for one downloads page, choosing the queue or downloaded variant from
 * DownloadsPageParams. Both variants take the same path: they inflate a page-specific empty layout
 * into empty_view, attach a stable-id DownloadListAdapter to a one-column vertical grid, and
 * create a download control over serviceLocator.downloads. Every item list the control reports
 * triggers a stats refresh, and every adapter click calls openItem on the control. The variants
 * differ in their empty layout, control factory, page view type and stats refresher type.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pages.downloads.DownloadsPageView
import app.page.downloads.DownloadsPageNavigator
import uk.co.quarator.iplayer.common.downloads.DownloadsPage
import uk.co.quarator.iplayer.common.downloads.ui.DownloadListAdapter
import uk.co.quarator.iplayer.common.downloads.ui.RecyclerDownloadListView
import uk.co.quarator.iplayer.common.downloads.ui.ViewWrapper
import uk.co.quarator.iplayer.common.ui.tabs.Swipeable
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.downloads.DownloadControls
import uk.co.quarator.iplayer.kids.downloads.stats.DownloadedStatsRefresher
import uk.co.quarator.iplayer.kids.downloads.stats.QueueStatsRefresher

/**
 * Uses the stacked control and pairs DownloadsPageView with DownloadedStatsRefresher, which
 * receives the pagedDelegate.
 */
private fun createDownloadedController(context: Context,
                                       view: ViewGroup,
                                       serviceLocator: AppComponent,
                                       pagedDelegate: Swipeable): DownloadsPageController {
    val emptyView = view.findViewById<ViewGroup>(R.id.empty_view)
    val layoutInflater = LayoutInflater.from(context)

    // With attachToRoot set to true, the empty-state layout becomes a child of emptyView directly,
    // so the returned view is not needed.
    emptyView.run {
        layoutInflater.inflate(R.layout.empty_downloaded, this, true)
    }

    val adapter = DownloadListAdapter().apply {
        // Stable ids must be set before the adapter is attached below, because RecyclerView throws
        // if this flag changes while the adapter has observers.
        setHasStableIds(true)
    }

    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
        this.adapter = adapter
        // A span count of 1 with VERTICAL and no reverse lays items out as a single top-to-bottom
        // column.
        layoutManager = GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false)
    }

    val pageTracker = serviceLocator.playerFactory.avStatsReceiver
    val pageView = DownloadsPageView(pageTracker)
    val statsRefresher = DownloadedStatsRefresher(pageView, pagedDelegate)

    val recyclerDownloadListView = RecyclerDownloadListView(recyclerView, adapter)
    val overlayEmptyListView = ViewWrapper(emptyView)

    val controller = DownloadControls.createStackedControl(context, serviceLocator.downloads)

    // The item list is ignored; each update only refreshes the stats.
    fun reportTelemetry(items: List<Any>) {
        statsRefresher.refresh()
    }
    controller.setItemsListener(::reportTelemetry)

    fun removeDownloadedItem(index: Int) {
        controller.openItem(index)
    }
    adapter.setItemClickListener(::removeDownloadedItem)

    val loader = DownloadsPageController(recyclerDownloadListView,
            overlayEmptyListView,
            controller)
    return loader
}

fun createController(params: DownloadsPageParams,
                    serviceLocator: AppComponent): DownloadsPageController {
    val page = params.downloadsPage
    val context = params.context
    val view = params.view
    val pagedDelegate = params.pagedStatsQueueDelegate

    // The when has no else branch, so it must cover every DownloadsPage value, and adding a value
    // stops this from compiling until a branch exists.
    return when (page) {
        DownloadsPage.QUEUE_PAGE -> createQueueController(context, view, serviceLocator, pagedDelegate)
        DownloadsPage.DOWNLOADED_PAGE -> createDownloadedController(context, view, serviceLocator, pagedDelegate)
    }
}

/**
 * Uses the plain download control and pairs DownloadsPageNavigator with QueueStatsRefresher.
 */
private fun createQueueController(context: Context,
                                  view: ViewGroup,
                                  serviceLocator: AppComponent,
                                  pagedDelegate: Swipeable): DownloadsPageController {
    val emptyView = view.findViewById<ViewGroup>(R.id.empty_view)
    val layoutInflater = LayoutInflater.from(context)

    emptyView.run {
        layoutInflater.inflate(R.layout.empty_queue, this, true)
    }

    val downloadControlView = DownloadControls.createDownloadControl(context, serviceLocator.downloads)

    val pageTracker = serviceLocator.playerFactory.avStatsReceiver
    val pageView = DownloadsPageNavigator(pageTracker)
    val statsRefresher = QueueStatsRefresher(pageView, pagedDelegate)

    fun reportTelemetry(items: List<Any>) {
        statsRefresher.refresh()
    }
    downloadControlView.setItemsListener(::reportTelemetry)

    val adapter = DownloadListAdapter()

    fun removeQueueItem(index: Int) {
        downloadControlView.openItem(index)
    }
    adapter.setItemClickListener(::removeQueueItem)

    // This is set before the RecyclerView attachment below, for the same reason as in the
    // downloaded variant.
    adapter.setHasStableIds(true)

    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
        this.adapter = adapter
        layoutManager = GridLayoutManager(context, 1, LinearLayoutManager.VERTICAL, false)
    }

    val recyclerDownloadListView = RecyclerDownloadListView(recyclerView, adapter)

    val overlayEmptyListView = ViewWrapper(emptyView)

    val loader = DownloadsPageController(recyclerDownloadListView,
            overlayEmptyListView,
            downloadControlView)
    return loader
}
