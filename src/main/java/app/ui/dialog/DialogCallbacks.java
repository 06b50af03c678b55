/*
 * Declares three no-argument callbacks, one per dialog button, which DialogPresenter invokes after
 * dismissing the dialog.
 */
package app.ui.dialog;

public interface DialogCallbacks {
    void onNeutral();
    void onNegative();
    void onPositive();
}
