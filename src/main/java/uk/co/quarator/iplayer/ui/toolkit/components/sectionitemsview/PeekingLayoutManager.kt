/*
 * This linear layout manager measures each child's width against a size from PeekSizeCalculator
 * rather than its own width. Height is measured normally, from the RecyclerView's height.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.sectionitemsview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class PeekingLayoutManager protected constructor() :
    LinearLayoutManager(null) {

    private lateinit var peekSizeCalculator: PeekSizeCalculator

    // Children are measured against the peek size instead of the parent's width.
    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        val lp = child.layoutParams as RecyclerView.LayoutParams
        // Padding, margins and widthUsed are subtracted from the peek size, so a MATCH_PARENT
        // child with a peek of 300 and 16 px of padding on each side gets 268.
        val childWidthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            peekSizeCalculator.calculatePeekSize(child.context).toInt(),
            widthMode,
            paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed,
            lp.width,
            canScrollHorizontally()
        )
        // This is the same calculation that LinearLayoutManager uses for height, so vertical
        // sizing is unaffected.
        val childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(
            height,
            heightMode,
            paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin + heightUsed,
            lp.height,
            canScrollVertically()
        )
        child.measure(childWidthSpec, childHeightSpec)
    }
}
