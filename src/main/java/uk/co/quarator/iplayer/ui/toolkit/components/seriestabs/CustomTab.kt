/*
 * Tab view that inflates its own layout into this FrameLayout, finds the text view inside it and
 * lets callers change its label through setText.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.seriestabs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.image.LayoutResources
import app.image.SeriesTabsIds

internal class CustomTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    val textView: TextView

    init {
        View.inflate(context, LayoutResources.customTab, this)
        // The lookup must come after the inflate, because the text view exists only once the
        // layout has been added to this view.
        textView = findViewById(SeriesTabsIds.text)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
