package uk.co.quarator.smpan.ui.transportcontrols

import a.g.q.g0.c_2
import android.view.accessibility.AccessibilityNodeInfo
import uk.co.quarator.smpan.accessibility.TransportControlsListener

/**
 * A [TransportControlsListener] that puts a click action, labelled
 * from the [AccessibilityViewModel], on the node info.
 */
class AccessibilityClickAction : TransportControlsListener {
    override fun bindControls(info: c_2, accessibilityViewModel: AccessibilityViewModel) {
        // Built on each bind, so the label reflects the view model at that moment.
        info.b(c_2.a_2(AccessibilityNodeInfo.ACTION_CLICK, accessibilityViewModel.label))
    }
}
