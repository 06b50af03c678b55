package uk.co.quarator.iplayer.ui.toolkit.components.sectionitem

import android.content.Context
import android.util.TypedValue

/**
 * Converts the section items' sizes for the views that show them.
 */
object SectionItemDimens {
    /**
     * A text size in pixels, as read from a dimension attribute, in the scaled pixels that
     * TextView.textSize takes.
     */
    fun toTextSize(pixels: Int, context: Context): Float =
        pixels / context.resources.displayMetrics.scaledDensity

    fun toPixels(dp: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
