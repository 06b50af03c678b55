/*
 * Displays a title and subtitle, and exposes a single accessibility holder whose content
 * description combines both. TraversalAware callers are given that holder rather than the two text
 * views, so screen readers read one combined label.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.quarator.iplayer.playerview.binding.PlayerPosterBinding

class PlayerTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TraversalAware {

    private val binding = PlayerPosterBinding.inflate(LayoutInflater.from(context), this)
    override val traversableView: View
        get() = binding.contentDescriptionHolder
    override var nextTraversalView: View? = null
    var title = ""
        set(value) {
            field = value
            // Rebuilt from both values whichever setter runs, e.g. title "Weather" with subtitle
            // "Local" gives "Weather, Local"; the subtitle setter mirrors this.
            binding.contentDescriptionHolder.contentDescription = "$value, $subtitle"
            binding.descriptionText.text = value
        }
    var subtitle = ""
        set(value) {
            field = value
            binding.contentDescriptionHolder.contentDescription = "$title, $value"
            binding.subtitleText.text = value
        }
}
