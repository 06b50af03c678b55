/*
 * Declares the no-argument callback an OverlayView fires on confirm; OverlayViewAdapter fires it
 * on close-button clicks.
 */
package app.ui.presenter;

public interface ConfirmListener {
    void onConfirm();
}
