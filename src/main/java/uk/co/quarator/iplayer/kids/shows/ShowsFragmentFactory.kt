/*
 * Builds the shows screen controller. Channel names allowed by the configuration are filtered by
 * the profile's age, and each becomes a tab with its own header view builder and a lazily created
 * page fragment. A TabsController then inflates the tabbed layout into the container. The pager
 * inside that layout has swiping turned off, and its background colour follows the branding colour
 * of the selected channel, set once at start and again on every page selection. Both logo variants
 * of each channel are prefetched before the controller wrapping the tabs is returned.
 */
@file:JvmName("ShowsFragmentFactory")

package uk.co.quarator.iplayer.kids.shows

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import uk.co.quarator.iplayer.common.images.ImageLoader
import uk.co.quarator.iplayer.common.images.PicassoImageLoader
import uk.co.quarator.iplayer.common.ui.AssetDefinitionHelper
import uk.co.quarator.iplayer.common.ui.tabs.ConfigurableViewPager
import uk.co.quarator.iplayer.common.ui.tabs.FragmentFactory
import uk.co.quarator.iplayer.common.ui.tabs.TabContent
import uk.co.quarator.iplayer.common.ui.tabs.TabItem
import uk.co.quarator.iplayer.common.ui.tabs.TabsController
import uk.co.quarator.iplayer.kids.R
import uk.co.quarator.iplayer.kids.configuration.ConfigComponents
import uk.co.quarator.iplayer.kids.configuration.branding.BrandingStore
import uk.co.quarator.iplayer.kids.configuration.branding.SharedPreferencesBrandingStore
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingJsonReader
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingJsonWriter
import uk.co.quarator.iplayer.kids.configuration.branding.ShowsBrandingLookup
import uk.co.quarator.iplayer.kids.newapp.AppComponent
import uk.co.quarator.iplayer.kids.profile.ProfileAgeSource
import uk.co.quarator.iplayer.kids.ui.logo.ChannelLogoUrlBuilder
import uk.co.quarator.iplayer.kids.ui.tabs.ShowsTabSelection

fun createShowsController(params: ShowsFragmentParams, serviceLocator: AppComponent): ShowsFragmentController {
    val profileAgeSource = ProfileAgeSource(serviceLocator.profile)
    val allowedChannelIds = serviceLocator.configuration.contentLists.ids
    // Only channels that pass the age filter get tabs, so tab order and count follow the filtered
    // list.
    val channels = ShowFilter(profileAgeSource).filterChannels(allowedChannelIds)
    val channelTabs = mutableListOf<TabItem>()

    // Screen width in pixels is read once and passed to every tab view builder.
    val metrics = DisplayMetrics()
    params.activity.windowManager.defaultDisplay.getMetrics(metrics)

    // The first and last flags mark the ends of the strip: with three channels the tabs get (true,
    // false), (false, false) and (false, true), and a single channel gets both true.
    channels.forEachIndexed { index, channelName ->
        channelTabs += TabItem(channelName,
                ChannelsTabViewBuilder(params.activity, TabState(channelName, index == 0, index == channels.size - 1, ShowsBrandingLookup.findForChannel(SharedPreferencesBrandingStore(params.activity, ShowsBrandingJsonWriter(), ShowsBrandingJsonReader()), channelName).disabledColour), metrics.widthPixels, serviceLocator.configuration.contentLists, PicassoImageLoader()),
                FragmentFactory { createPageFragment(channelName) })
    }

    val tabHelper = TabsController(params.activity, channelTabs, ShowsTabSelection(ShowFilter(profileAgeSource), serviceLocator.profile))
    val inflater = LayoutInflater.from(params.activity)

    // The tab view must be added before the pager lookup below, since findViewById searches the
    // container's current children.
    params.containerView.addView(tabHelper.createView(inflater, params.containerView, params.fragmentManager))

    val viewPager = params.containerView.findViewById<View>(R.id.viewpager) as ConfigurableViewPager
    val store = SharedPreferencesBrandingStore(params.activity, ShowsBrandingJsonWriter(), ShowsBrandingJsonReader())

    viewPager.setSwipingEnabled(false)
    // Colours the screen for the initially selected page; channelTabs must not be empty here,
    // since the lookup indexes it by position.
    applyTabBackground(store, channelTabs, viewPager.currentItem, params.containerView)

    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            applyTabBackground(store, channelTabs, position, params.containerView)
        }
    })

    cacheTabImages(params.activity, channelTabs, PicassoImageLoader(), serviceLocator.configuration)

    return ShowsFragmentController(tabHelper)
}

private fun createPageFragment(channelName: String): TabContent {
    return ShowsPageFragment.newInstance(channelName)
}

private fun applyTabBackground(store: BrandingStore, channelTabs: List<TabItem>, position: Int, rootView: View) {
    // The tab title is the channel name, so it doubles as the branding lookup key.
    val lightBackgroundColour = ShowsBrandingLookup.findForChannel(store, channelTabs[position].title).lightBackgroundColour
    rootView.setBackgroundColor(lightBackgroundColour)
    val tabLayoutParent = rootView.findViewById<View>(R.id.tab_layout_parent)
    val tabLayoutBackground = rootView.findViewById<View>(R.id.tab_layout_background)
    // Safe calls let layouts without these tab background views still get the root colour.
    tabLayoutParent?.setBackgroundColor(lightBackgroundColour)
    tabLayoutBackground?.setBackgroundColor(lightBackgroundColour)
}

private fun cacheTabImages(context: Context, tabs: List<TabItem>, imageLoader: ImageLoader, configuration: ConfigComponents) {
    tabs.forEach {
        val density = AssetDefinitionHelper.getDensityName(AssetDefinitionHelper.getDensity(context))
        // Each tab prefetches two logo URLs that differ only in the boolean flag, so four tabs
        // issue eight prefetches.
        imageLoader.prefetch(context, ChannelLogoUrlBuilder(density, "layout_normal", it.title, false, configuration.contentLists).logoUrl)
        imageLoader.prefetch(context, ChannelLogoUrlBuilder(density, "layout_normal", it.title, true, configuration.contentLists).logoUrl)
    }
}
