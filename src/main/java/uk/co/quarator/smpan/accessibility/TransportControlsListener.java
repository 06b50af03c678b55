package uk.co.quarator.smpan.accessibility;

import uk.co.quarator.smpan.ui.transportcontrols.AccessibilityViewModel;

/**
 * Binds a transport controls view to an accessibility view model.
 */
public interface TransportControlsListener {
    public void bindControls(a.g.q.g0.c_2 transportControlsView, AccessibilityViewModel listener);
}
