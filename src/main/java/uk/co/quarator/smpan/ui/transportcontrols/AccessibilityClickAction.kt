package uk.co.quarator.smpan.ui.transportcontrols

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.view.accessibility.AccessibilityNodeInfo
import uk.co.quarator.smpan.accessibility.TransportControlsListener

/**
 * A [TransportControlsListener] that puts a click action, labelled
 * from the [AccessibilityViewModel], on the node info.
 */
class AccessibilityClickAction : TransportControlsListener {
    override fun bindControls(info: AccessibilityNodeInfoCompat, accessibilityViewModel: AccessibilityViewModel) {
        // Built on each bind, so the label reflects the view model at that moment.
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, accessibilityViewModel.label))
    }
}
