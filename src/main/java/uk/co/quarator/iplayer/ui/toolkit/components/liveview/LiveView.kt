/*
 * Wraps the live icon layout in a FrameLayout and applies the XML colours and throbbing state once
 * at construction. The public setters can change them later from code.
 */
package uk.co.quarator.iplayer.ui.toolkit.components.liveview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.image.ResStyleable
import app.ui.binding.LiveIconBinding

public class LiveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LiveIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a =
            context.obtainStyledAttributes(attrs, ResStyleable.LiveView)

        // An unset colour attribute falls back to -1, which is then applied as a colour rather
        // than skipped.
        val iconBackgroundColour =
            a.getColor(ResStyleable.LiveView_liveViewBackgroundColour, -1)
        val labelTextColour =
            a.getColor(ResStyleable.LiveView_liveViewLabelTextColour, -1)

        setIconBackgroundColour(iconBackgroundColour)
        setLabelTextColour(labelTextColour)

        setThrobbing(
            a.getBoolean(
                ResStyleable.LiveView_liveViewIsThrobbing, false
            )
        )

        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        a.recycle()
    }

    public fun setThrobbing(isOn: Boolean) {
        binding.liveIconView.setThrobbing(isOn)
    }

    public fun setIconBackgroundColour(colour: Int) {
        // Colours the whole FrameLayout background, not only the icon view.
        setBackgroundColor(colour)
    }

    public fun setLabelTextColour(labelTextColour: Int) {
        binding.titleView.setTextColor(labelTextColour)
    }

    /**
     * Overload for text colours that vary with the view's state, such as pressed or disabled.
     */
    public fun setLabelTextColour(colors: ColorStateList) {
        binding.titleView.setTextColor(colors)
    }
}
