/*
 * A FrameLayout whose measured height is capped at maximumHeight, where -1 means no cap.
 */
package uk.co.quarator.iplayer.common.episode

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * This framelayout provides the ability to set a constraint on its maximum height.
 */
class ConstrainedHeightFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Set this to the maximum height desired */
    var maximumHeight: Int = -1
        set(value) {
            // requestLayout runs only when the value actually changes, so setting the same value
            // again adds no layout pass.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val maxheight = maximumHeight

        // For example, with maximumHeight 300 an EXACTLY 500 spec becomes AT_MOST 300, an
        // UNSPECIFIED spec also becomes AT_MOST 300, and a 200 spec passes through unchanged.
        val constrainedHeight = if (maxheight != -1 && (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxheight)) {
            MeasureSpec.makeMeasureSpec(maxheight, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }

        super.onMeasure(widthMeasureSpec, constrainedHeight)
    }
}
