package uk.co.quarator.smpan.ui.accessibility;

import uk.co.quarator.smpan.accessibility.TransportControlsListener;

/**
 * The window's side of accessibility: how its play/pause control describes its click action.
 */
public interface AccessibilityScene {
    void setAccessibilityNodeInfoInitializer(TransportControlsListener listener);
}
