/*
 * Shows a dialog whose title, message and one button text come from StringResources, and routes
 * each button callback to a ViewStateListener.
 */
package app.launch.check;

import android.app.Activity;

import app.resources.StringResources;
import app.ui.dialog.DialogCallbacks;
import app.ui.dialog.DialogPresenter;
import uk.co.quarator.iplayer.common.ui.ViewStateListener;

public class DialogFactory {

    private Activity activity;

    public DialogFactory(final Activity activity) {

        // Rejects a null activity up front, since the DialogPresenter and every string lookup use
        // it.
        if (activity == null) {
            throw new IllegalArgumentException("Need to pass a non-null FragmentActivity to this class");
        }

        this.activity = activity;
    }

    public DialogPresenter createDialog(final ViewStateListener listener) {

        DialogPresenter dialogPresenter = new DialogPresenter(activity, false);

        // showDialog is called here, so callers receive a presenter whose dialog has already been
        // requested.
        dialogPresenter.showDialog(activity.getString(StringResources.dialogTitle),
                activity.getString(StringResources.dialogMessage),
                activity.getString(StringResources.dialogButton),
                null,
                null,
                new DialogCallbacks() {
                    @Override
                    public void onPositive() {
                        // Positive retries, negative shows the listener's view and neutral hides
                        // it.
                        listener.retry();
                    }

                    @Override
                    public void onNegative() {
                        listener.show();
                    }

                    @Override
                    public void onNeutral() {
                        listener.hide();
                    }
                });

        return dialogPresenter;
    }
}
