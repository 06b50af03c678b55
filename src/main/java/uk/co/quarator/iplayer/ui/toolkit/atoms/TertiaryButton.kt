/*
 * A FrameLayout with an inflated text label. It marks itself clickable and focusable when built,
 * so the whole view takes taps and focus, and setters restyle the label.
 */
package uk.co.quarator.iplayer.ui.toolkit.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LinearTextBinding

class TertiaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val buttonBinding: LinearTextBinding = LinearTextBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        makeInteractive()
    }

    private fun makeInteractive() {
        isClickable = true
        isFocusable = true
    }

    fun setButtonText(buttonText: String) {
        buttonBinding.text.text = buttonText
        // The shown label is also the accessibility description, so screen readers read the same
        // text.
        contentDescription = buttonText
    }

    fun setTextColour(colour: Int) {
        buttonBinding.text.setTextColor(colour)
    }
}
