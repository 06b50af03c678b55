/*
 * Keeps a PlayerButton's content description in step with its state, and speaks the new text only
 * when the state changes while the button holds accessibility focus. The delegate set in init
 * records focus from accessibility events, and updateState reads that flag.
 */
package uk.co.quarator.iplayer.playerview

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import uk.co.quarator.iplayer.playerview.AccessibilityAnnouncements

class PlayerButtonAccessibility(val playerButton: PlayerButton) {
  sealed class ButtonState {
    object IdleState : ButtonState()
    object LoadingState : ButtonState()
    object PlayingState : ButtonState()
    object PausedState : ButtonState()
  }
  private var accessibilityFocused = false
  /**
   * Null until the first updateState with non-null text, so that call always counts as a state
   * change.
   */
  var state: ButtonState? = null
    private set

  init {
    // Tracks whether the button currently holds accessibility focus
    playerButton.accessibilityDelegate = object : View.AccessibilityDelegate() {
      override fun onRequestSendAccessibilityEvent(
        host: ViewGroup?,
        child: View?,
        event: AccessibilityEvent?
      ): Boolean {
        if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
          accessibilityFocused = true
        } else if (event?.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
          accessibilityFocused = false
        }
        // Returning true lets the event go on being sent; the delegate only watches it.
        return true
      }
    }
  }

  fun updateState(newState: ButtonState, currentButtonText: String?) {
    // Null text changes nothing, neither description nor state. Non-null text always replaces the
    // description, so a call that repeats PlayingState with new text updates it silently.
    currentButtonText?.let {
      playerButton.contentDescription = it
      if (state != newState) {
        if (accessibilityFocused) {
          AccessibilityAnnouncements.announce(it, playerButton.context)
        }
        state = newState
      }
    }
  }
}
