/*
 * Declares one method that shows a dialog from a title, a message, three button labels and
 * callbacks.
 */
package app.ui.dialog;

public interface DialogHost {
    void showDialog(String title, String message, String positiveText, String neutralText, String negativeText, DialogCallbacks callbacks);
}
