package uk.co.quarator.smpan.ui.transportcontrols

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.view.accessibility.AccessibilityNodeInfo
import uk.co.quarator.smpan.accessibility.TransportControlsListener

/**
 * A [TransportControlsListener] that applies only the bare click action id
 * to the node info, without a label.
 */
class AccessibilityClickRemover : TransportControlsListener {
    override fun bindControls(info: AccessibilityNodeInfoCompat, accessibilityViewModel: AccessibilityViewModel) {
        // The view model is unused. Only the ACTION_CLICK constant reaches the node info.
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
    }
}
