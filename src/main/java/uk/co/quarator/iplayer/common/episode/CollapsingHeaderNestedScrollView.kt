/*
 * A nested scroll parent that scrolls itself before a RecyclerView child gets the scroll, so
 * content above the list moves first. A negative dy or velocity, scrolling back toward the top, is
 * taken only once the list sits exactly at its top. A positive one is taken while this view can
 * still scroll down. All other cases, and any child that is not a RecyclerView, get the default
 * nested-scroll handling.
 */
package uk.co.quarator.iplayer.common.episode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CollapsingHeaderNestedScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private fun canScrollDown() = canScrollVertically(1)

    private fun isScrolledToTop(recyclerView: RecyclerView): Boolean {
        // The cast throws if the list uses another layout manager. On an empty list the first
        // visible position is -1, so the check stops before getChildAt.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        return lm.findFirstVisibleItemPosition() == 0 && lm.getChildAt(0)!!.top == 0
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (target is RecyclerView) {
            if (dy < 0 && isScrolledToTop(target) || dy > 0 && canScrollDown()) {
                scrollBy(0, dy)
                // Marking all of dy as consumed stops the RecyclerView from also scrolling by that
                // amount.
                consumed[1] = dy
            } else {
                super.onNestedPreScroll(target, dx, dy, consumed, type)
            }
        } else super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    override fun onNestedPreFling(target: View, velX: Float, velY: Float): Boolean {
        if (target is RecyclerView) {
            return if (velY < 0 && isScrolledToTop(target) || velY > 0 && canScrollDown()) {
                // Returning true tells the child not to fling, because this view has taken the
                // whole vertical fling.
                fling(velY.toInt())
                true
            } else {
                super.onNestedPreFling(target, velX, velY)
            }
        }
        return super.onNestedPreFling(target, velX, velY)
    }
}
