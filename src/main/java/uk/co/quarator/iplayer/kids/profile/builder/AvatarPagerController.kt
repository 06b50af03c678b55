/*
 * Keeps the wanted avatar page in a field until createView has built the pager, then lets the
 * ViewPager own it. Once the pager exists, reads come from the pager itself, so swipes show up in
 * currentPage.
 */
package uk.co.quarator.iplayer.kids.profile.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import uk.co.quarator.iplayer.common.ui.tabs.TabItem
import uk.co.quarator.iplayer.common.ui.tabs.TabPagerAdapter
import uk.co.quarator.iplayer.kids.R

/**
 * A pager with one page per avatar. The current page can be set before the view exists.
 */
class AvatarPagerController(context: Context, private val pages: List<TabItem>) {

    private var viewPager: ViewPager? = null
    /**
     * Holds the page only while there is no pager; swipes never update it, so after createView it
     * can differ from the pager's page.
     */
    private var page = 0

    var currentPage: Int
        get() = viewPager?.currentItem ?: page
        set(value) {
            page = value
            viewPager?.currentItem = value
        }

    fun createView(layoutId: Int, inflater: LayoutInflater, container: ViewGroup?, fragmentManager: FragmentManager): View {
        val view = inflater.inflate(layoutId, container, false)
        val pager: ViewPager = view.findViewById(R.id.avatar_pager)
        pager.adapter = TabPagerAdapter(fragmentManager, pages)
        // Applied before viewPager is stored, so a page set earlier survives view creation; for
        // example, currentPage = 3 before createView makes the pager open on page 3.
        pager.currentItem = page
        viewPager = pager
        return view
    }
}
