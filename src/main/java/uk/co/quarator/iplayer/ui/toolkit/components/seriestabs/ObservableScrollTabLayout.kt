/*
 * TabLayout that, on every layout pass, scrolls so that the tab at selectedTabIndex is centred. On
 * passes where aligned is false, it also widens every tab so that the first and last partly
 * visible tabs are cut near the viewport edges. selectedTabIndex is read only during layout, so a
 * change to it shows on the next layout. Scroll changes are forwarded to scrollChangedListener.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.seriestabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ObservableScrollTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    var selectedTabIndex = 0
    var scrollChangedListener: ((View, Int, Int, Int, Int) -> Unit)? = null

    /**
     * Set after a successful stretch, so that the layout caused by the new tab widths skips
     * stretching; that pass then resets it to false.
     */
    private var aligned = false

    // Scroll position that centres the selected tab, clamped to the scrollable range
    private fun computeScrollOffset(tabs: ViewGroup): Int {
        // No tabs, or a selectedTabIndex outside the tabs, gives an offset of 0.
        val maxScroll = (tabs.getChildAt(tabs.childCount - 1) ?: return 0).right - width
        val selected = tabs.getChildAt(selectedTabIndex)
            ?: return 0

        // Example: with width 400 and the last tab's right edge at 1000, maxScroll is 600. A
        // selected tab spanning 500 to 700 gives 700 - 100 - 200 = 400, which lies inside 0..600.
        return max(0, min(maxScroll, selected.right - selected.width / 2 - width / 2))
    }

    // Resizes the tabs so that the first and last visible tabs are cut at the edges of the screen;
    // returns whether the tabs were resized
    private fun stretchTabs(tabs: ViewGroup, widthFit: Int, offset: Int): Boolean {
        var initialSelectedStart = 0
        for (i in 0 until tabs.childCount) {
            val view = tabs.getChildAt(i)
            // Picks the first tab that has at least half its width to the right of the viewport's
            // left edge, with tab positions shifted by offset.
            if (view.left - offset >= 0 - view.width * 0.5) {
                initialSelectedStart = i
                break
            }
        }

        var initialSelectedEnd = 0
        for (i in 0 until tabs.childCount) {
            val view = tabs.getChildAt(i)
            // Keeps the last tab whose right edge ends no more than half its width past the
            // viewport's right edge.
            if (view.right - offset <= widthFit + view.width * 0.5) {
                initialSelectedEnd = i
            }
        }

        val startView = tabs.getChildAt(initialSelectedStart) ?: return false
        // The left anchor is the midpoint of the start tab if more than a quarter of that tab is
        // off screen, and otherwise a point a quarter of the way into it. The right anchor mirrors
        // this, using the midpoint or a point three quarters of the way in.
        val anchorProportionLeft = if (startView.left - offset < 0 - startView.width * 0.25) 0.5 else 0.25
        val endView = tabs.getChildAt(initialSelectedEnd)
        val anchorProportionRight = if (endView.right - offset > endView.width * 0.25 + widthFit) 0.5 else 0.75

        // When one tab is both the start and the end, there is nothing to stretch.
        if (initialSelectedStart == initialSelectedEnd) {
            return false
        }

        // When the first visible tab is tab 0, left is the viewport start; likewise, right is the
        // viewport end when the end tab is the last tab.
        val left = if (initialSelectedStart > 0) {
            val view = tabs.getChildAt(initialSelectedStart)
            (view.left + view.width * anchorProportionLeft).roundToInt()
        } else {
            offset
        }

        val right = if (initialSelectedEnd < tabs.childCount - 1) {
            val view = tabs.getChildAt(initialSelectedEnd)
            (view.left + view.width * anchorProportionRight).roundToInt()
        } else {
            widthFit + offset
        }

        // Example: widthFit 400, left 100 and right 420 give 400 / 320 = 1.25, so every tab's
        // width is multiplied by 1.25.
        val scale = widthFit * 1.0 / (right - left)

        // No stretch happens when the span already fills the viewport or when the tabs would have
        // to grow by more than half.
        if (scale > 1.5 || scale <= 1.0) {
            return false
        }

        // Every tab is resized, including tabs off screen, and the new widths take effect on the
        // next layout.
        for (i in 0 until tabs.childCount) {
            val child: View? = tabs.getChildAt(i)
            if (child != null) {
                val childLayoutParams = child.layoutParams
                childLayoutParams.width = (child.width * scale).roundToInt()
                child.layoutParams = childLayoutParams
            }
        }

        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only a first child that is a ViewGroup, which holds the tabs, is handled; in any other
        // case nothing is scrolled or stretched.
        when (val child = getChildAt(0)) {
            is ViewGroup -> child.let {
                val offset = computeScrollOffset(child)
                scrollTo(offset, 0)
                // stretchTabs runs only when aligned was false; a true result makes the next pass
                // skip it, and that pass resets aligned so that the pass after it can try again.
                aligned = !aligned && stretchTabs(child, width, offset)
            }
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollChangedListener?.invoke(this, l, t, oldl, oldt)
    }
}
