package app.ui.dialog;

/**
 * In DialogPresenter this runs only when the dialog is cancelled, never after a button click.
 */
public interface DismissListener {
    void onDismiss();
}
