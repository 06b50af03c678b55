/*
 * Series tab strip built from an inflated layout. It forwards tab selections to
 * selectedTabChangedListener and fades edge gradients in or out as the tab layout scrolls. The
 * left gradient shows whenever the strip is scrolled away from its start. The right gradient shows
 * unless the scrolled end exactly meets the summed width of the tab layout's children. Each fade
 * runs from the view's current alpha over 250 ms.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.seriestabs

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.LayoutResources
import app.image.SeriesTabsIds
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.tabs.TabLayout

class SeriesTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val tabLayout: ObservableScrollTabLayout
    val gradientLeft: View
    val gradientRight: View
    val singleTab: TextView
    var selectedTabChangedListener: ((Int) -> Unit)? = null
    /**
     * While this is true, tab selections are not forwarded, so callers can select a tab in code
     * without triggering selectedTabChangedListener.
     */
    var disableOnTabSelectedListener = false

    init {
        View.inflate(context, LayoutResources.seriesTabsView, this)
        tabLayout = findViewById(SeriesTabsIds.tabLayout)
        gradientLeft = findViewById(SeriesTabsIds.gradientLeft)
        gradientRight = findViewById(SeriesTabsIds.gradientRight)
        singleTab = findViewById(SeriesTabsIds.singleTabText)

        // The left gradient starts hidden when the strip begins unscrolled; the right gradient
        // keeps its inflated alpha until the first scroll event.
        if (tabLayout.scrollX == 0) {
            gradientLeft.alpha = 0f
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (!disableOnTabSelectedListener) {
                        selectedTabChangedListener?.invoke(it.position)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        // A fade starts on every scroll event, even when the gradient already has the target
        // alpha.
        tabLayout.scrollChangedListener = { view, scrollX, _, _, _ ->
            if (scrollX == 0) {
                fadeOut(gradientLeft)
            } else {
                fadeIn(gradientLeft)
            }

            var width = 0
            for (i in 0 until tabLayout.childCount) {
                width += tabLayout.getChildAt(i).width
            }
            if (scrollX + view.width == width) {
                fadeOut(gradientRight)
            } else {
                fadeIn(gradientRight)
            }
        }
    }

    private fun animateAlpha(view: View, from: Float, to: Float) {
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", from, to).apply {
            // Duration in milliseconds, giving the 250 ms fade used by both fadeIn and fadeOut.
            duration = 250
        }
        alphaAnim.start()
        alphaAnim.interpolator = FastOutSlowInInterpolator()
    }

    private fun fadeOut(view: View) {
        animateAlpha(view, view.alpha, 0f)
    }

    private fun fadeIn(view: View) {
        animateAlpha(view, view.alpha, 1f)
    }
}
