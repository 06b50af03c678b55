/*
 * Clickable, focusable FrameLayout that inflates the button group layout and hands its binding to
 * callers.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.playcta

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ButtonGroupBinding

public class PlayCtaWithDetailsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ButtonGroupBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Gives callers direct access to the inflated child views, since this class sets none of them
     * itself.
     */
    public val playCtaWithDetailsViewBinding: ButtonGroupBinding
        get() = binding

    init {
        isClickable = true
        isFocusable = true
    }
}
