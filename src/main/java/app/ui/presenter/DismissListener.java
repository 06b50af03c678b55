/*
 * Declares the no-argument callback an OverlayView fires on dismiss; OverlayViewAdapter fires it
 * on content clicks.
 */
package app.ui.presenter;

public interface DismissListener {
    void onDismiss();
}
