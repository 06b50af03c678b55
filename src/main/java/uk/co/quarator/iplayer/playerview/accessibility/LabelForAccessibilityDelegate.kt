/*
 * Accessibility delegate that marks its host view as the label for another view when node info is
 * built; with no target view, the node keeps only its default information.
 */
package uk.co.quarator.iplayer.playerview.accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal class LabelForAccessibilityDelegate(private var labelFor: View?,) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat,) {
        super.onInitializeAccessibilityNodeInfo(host, info,)
        labelFor?.let { info.setLabelFor(it,) }
    }
}
