/*
 * Backs a Control with a ValueStore whose stored int is compared with the state's label resource
 * id.
 */
package app.ui.toggle;

import app.ui.control.Control;
import app.ui.control.ControlState;
import app.ui.control.ValueStore;

public class WhatsNewPresenter implements Control {

    private final ControlState state;
    private final ValueStore valueStore;

    public WhatsNewPresenter(ControlState state, ValueStore valueStore) {
        this.state = state;
        this.valueStore = valueStore;
    }

    private boolean isAtTarget() {
        return valueStore.getValue() == state.getLabelResId();
    }

    @Override
    public ControlState getState() {
        return state;
    }

    @Override
    public void toggle() {
        valueStore.setValue(state.getLabelResId());
    }

    @Override
    public boolean isActive() {
        // Active means enabled and not yet marked. toggle writes the label id, so afterwards
        // isActive is false and repeated toggles change nothing.
        return state.isEnabled() && !isAtTarget();
    }
}
