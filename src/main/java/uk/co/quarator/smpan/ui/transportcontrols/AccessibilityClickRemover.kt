package uk.co.quarator.smpan.ui.transportcontrols

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import uk.co.quarator.smpan.accessibility.TransportControlsListener

/**
 * A [TransportControlsListener] that removes the click action from the node info.
 */
class AccessibilityClickRemover : TransportControlsListener {
    override fun bindControls(info: AccessibilityNodeInfoCompat, accessibilityViewModel: AccessibilityViewModel) {
        // The view model is unused.
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
    }
}
