/*
 * Declares the view side of OverlayPresenter: it accepts dismiss and confirm listeners and can
 * hide.
 */
package app.ui.presenter;

public interface OverlayView {
    void setDismissListener(DismissListener dismissListener);

    void setConfirmListener(ConfirmListener confirmListener);

    void hide();
}
