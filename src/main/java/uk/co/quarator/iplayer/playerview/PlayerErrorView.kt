/*
 * Shows a player error message with an exit button, announces the message to screen readers when
 * the view becomes visible, and forwards exit clicks to every registered PlayerEventSource as a
 * CloseClicked event. The accessibility delegate is attached to the message during construction,
 * so traversal is set up before any observer can be added.
 */
package uk.co.quarator.iplayer.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import uk.co.quarator.iplayer.playerview.accessibility.LabelForAccessibilityDelegate
import uk.co.quarator.iplayer.playerview.binding.ExitButtonBinding

class PlayerErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ExitButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Observers are called in set iteration order on each exit click; with an empty set a click
     * has no effect.
     */
    var viewEventObservers: MutableSet<PlayerEventSource> = mutableSetOf()

    init {
        val labelText = binding.errorViewMessage
        val closeButton = binding.errorViewExitButton
        // The message gets a delegate built around the exit button, which links the two for
        // screen-reader traversal.
        setTraversalOrder(labelText, closeButton)
        binding.errorViewExitButton.setOnClickListener { onExitButtonClick(it) }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (this.visibility == VISIBLE) {
            binding.errorViewMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        }
    }

    private fun onExitButtonClick(view: View) {
        dispatchViewEvent(PlayerViewEvent.CloseClicked)
    }

    private fun dispatchViewEvent(event: PlayerViewEvent) {
        viewEventObservers.forEach { it.addEventListener(event) }
    }

    private fun setTraversalOrder(view: View, next: View) {
        ViewCompat.setAccessibilityDelegate(view, LabelForAccessibilityDelegate(next))
    }
}
