/*
 * Wraps another Control and passes getState and toggle straight through. It widens isActive so
 * that a supported WHATS_NEW feature flag makes the control active whatever the wrapped control
 * reports.
 */
package app.ui.gated;

import app.downloads.events.FeatureFlags;
import app.resources.StringResources;
import app.ui.control.Control;
import app.ui.control.ControlState;

public class WhatsNewView implements Control {
    private final Control control;
    private final FeatureFlags featureFlags;

    public WhatsNewView(Control control, FeatureFlags featureFlags) {
        this.control = control;
        this.featureFlags = featureFlags;
    }

    private boolean isFeatureOn() {
        return featureFlags.isSupported(StringResources.WHATS_NEW);
    }

    @Override
    public ControlState getState() {
        return control.getState();
    }

    @Override
    public void toggle() {
        control.toggle();
    }

    @Override
    public boolean isActive() {
        // The flag is checked first, so the wrapped isActive is not called while the feature is
        // on.
        return (isFeatureOn() || control.isActive());
    }
}
