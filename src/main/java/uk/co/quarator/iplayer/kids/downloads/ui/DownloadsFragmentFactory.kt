/*
 * Builds the downloads screen. It makes two tabs, Queued and Downloaded, and each has a factory
 * that creates a DownloadsPageFragment for its page. A TabsController gets both tabs, inflates the
 * tab view at the index taken from the caller's bundle, and the result is added to the container
 * and recoloured. Swiping on the inflated pager is then turned off, and every download is resumed
 * through the service locator before the controller is wrapped and returned.
 */
package uk.co.quarator.iplayer.kids.downloads.ui

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import uk.co.quarator.iplayer.common.downloads.DownloadsPage
import uk.co.quarator.iplayer.common.downloads.DownloadsTabPreferences
import uk.co.quarator.iplayer.common.ui.tabs.ConfigurableViewPager
import uk.co.quarator.iplayer.common.ui.tabs.FragmentFactory
import uk.co.quarator.iplayer.common.ui.tabs.TabContent
import uk.co.quarator.iplayer.common.ui.tabs.TabItem
import uk.co.quarator.iplayer.common.ui.tabs.TabsController
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.newapp.AppComponent

fun createController(params: DownloadsFragmentParams,
                     serviceLocator: AppComponent): DownloadsFragmentController {
    val activity = params.activity
    val container = params.container

    val tabsActivity = activity as Activity

    val queueTabFactory = FragmentFactory { createQueueFragment() }
    val downloadedTabFactory = FragmentFactory { createDownloadedFragment() }

    // The screen width in pixels comes from the default display and goes to both tab descriptors,
    // along with the magenta colour.
    val displayMetrics = DisplayMetrics()
    tabsActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val width = displayMetrics.widthPixels

    val magenta = tabsActivity.resources.getColor(R.color.magenta)

    val queuedTab = QueueTab("Queued", width, magenta)
    val downloadedTab = DownloadedTab("Downloaded", width, magenta)

    val queueTabItem = TabItem("Queued", queuedTab, queueTabFactory)
    val downloadedTabItem = TabItem("Downloaded", downloadedTab, downloadedTabFactory)

    val tabs = arrayListOf(queueTabItem, downloadedTabItem)

    val args = params.bundle
    val page = args?.getSerializable("tab_to_display")
    // If the bundle holds a DownloadsPage under "tab_to_display", the index is that enum's
    // ordinal; a null bundle, a missing key or a value of another type gives -1.
    val pageToDisplayIndex = (page as? DownloadsPage)?.ordinal ?: -1

    val tabsController = TabsController(tabsActivity, tabs, DownloadsTabPreferences(tabsActivity))
    val fragmentView = tabsController.createViewAtTab(LayoutInflater.from(tabsActivity), container,
            params.fragmentManager, pageToDisplayIndex)
    container.addView(fragmentView)
    fragmentView.setBackgroundColor(tabsActivity.resources.getColor(R.color.background))
    fragmentView.findViewById<View>(R.id.tab_layout_parent).setBackgroundColor(tabsActivity.resources.getColor(R.color.iplayer_pink))
    fragmentView.findViewById<View>(R.id.tab_layout_background).setBackgroundColor(tabsActivity.resources.getColor(R.color.iplayer_pink))

    val pager = fragmentView.findViewById<ConfigurableViewPager>(R.id.viewpager)
    pager.setSwipingEnabled(false)
    // This runs each time a downloads screen controller is built, so opening the screen restarts
    // any paused downloads.
    serviceLocator.downloads.resumeAll()

    return DownloadsFragmentController(tabsController)
}

/**
 * Each call returns a new fragment, so the tab factories never share an instance.
 */
private fun createQueueFragment(): TabContent {
   return DownloadsPageFragment.newInstance(DownloadsPage.QUEUE_PAGE)
}

private fun createDownloadedFragment(): TabContent {
    return DownloadsPageFragment.newInstance(DownloadsPage.DOWNLOADED_PAGE)
}
