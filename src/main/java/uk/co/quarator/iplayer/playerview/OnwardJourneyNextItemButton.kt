/*
 * Compound view that inflates the countdown layout into itself and exposes cta, whose setter
 * stores the text and copies it into the countdown text view.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.quarator.iplayer.playerview.binding.OnwardCountdownBinding

class OnwardJourneyNextItemButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = OnwardCountdownBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts empty; the countdown text view changes only when cta is assigned.
     */
    var cta: String = ""
        set(value) {
            field = value
            binding.countdownText.text = value
        }
}
