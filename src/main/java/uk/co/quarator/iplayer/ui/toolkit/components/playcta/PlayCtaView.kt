/*
 * Clickable, focusable FrameLayout around a constraint image layout. Its opacity drops when the
 * watched-styling attribute is set in XML.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.playcta

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.image.ResStyleable
import app.ui.binding.ConstraintImageBinding

public class PlayCtaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ConstraintImageBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = true
        isFocusable = true

        // A view built in code without attributes skips this styling and keeps full opacity.
        if (attrs != null) {
            // The default style attribute and resource are both 0 here, so the constructor's
            // defStyleAttr does not affect this lookup.
            val a = context.theme.obtainStyledAttributes(
                attrs, ResStyleable.PlayCtaView, 0, 0
            )
            try {
                // Watched styling dims the whole view.
                if (a.getBoolean(ResStyleable.PlayCtaView_useWatchedStyling, false)) {
                    alpha = 0.7F
                }
            } finally {
                a.recycle()
            }
        }
    }
}
