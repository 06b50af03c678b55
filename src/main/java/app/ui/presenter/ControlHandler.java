/*
 * Adapts a Control to OverlayPresenter's content and back handlers. Back toggles the control,
 * while show and clear do nothing.
 */
package app.ui.presenter;

import app.ui.control.Control;

public class ControlHandler implements OverlayPresenter.ContentHandler, OverlayPresenter.BackHandler {
    private final Control control;

    public ControlHandler(Control control) {
        this.control = control;
    }

    @Override
    public void onBack() {
        control.toggle();
    }

    @Override
    public void show() {
        // No operation required
    }

    @Override
    public void clear() {
        // No operation required
    }
}
