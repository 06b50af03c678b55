/*
 * Contract for attaching an AccessibilityViewModel to the accessibility node of the transport
 * controls view.
 */
package uk.co.quarator.smpan.accessibility;

import uk.co.quarator.smpan.ui.transportcontrols.AccessibilityViewModel;

public interface TransportControlsListener {
    public void bindControls(androidx.core.view.accessibility.AccessibilityNodeInfoCompat transportControlsView, AccessibilityViewModel listener);
}
