/*
 * Shows three text values for an onward item and keeps one combined accessibility label in step
 * with them. Each setter stores its value, puts it into a text view and rebuilds the label on the
 * subtitle view from all three current values. The label is therefore complete once all three are
 * set, in any order.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.quarator.iplayer.playerview.binding.OnwardDetailsBinding

class OnwardJourneyTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = OnwardDetailsBinding.inflate(LayoutInflater.from(context), this)

    var title: String = ""
        set(value) {
            field = value
            binding.subtitle.contentDescription = "$description, $value, $subtitle"
            binding.duration.text = value
        }
    var subtitle: String = ""
        set(value) {
            field = value
            binding.subtitle.contentDescription = "$description, $title, $value"
            binding.synopsis.text = value
        }
    var description: String = ""
        set(value) {
            field = value
            binding.subtitle.contentDescription = "$value, $title, $subtitle"
            binding.title.text = value
        }
}
