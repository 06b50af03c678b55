/*
 * Shows the update dialog, with its title taken from resources and its message from the policy
 * config, and forwards button presses to a ViewStateListener. Positive calls retry, neutral calls
 * hide and negative calls show. The callbacks read the listener field only when a button is
 * pressed, so setListener must be called before any press, even if that is after createDialog.
 */
package uk.co.quarator.iplayer.common.config.policy;

import android.app.Activity;

import app.tracking.model.PolicyConfig;
import app.resources.StringResources;
import app.ui.dialog.DialogCallbacks;
import app.ui.dialog.DialogHost;
import app.ui.dialog.DialogPresenter;
import uk.co.quarator.iplayer.common.ui.ViewStateListener;

public class UpdateDialogPresenter {

    private Activity activity;
    private PolicyConfig config;
    private ViewStateListener listener;

    public UpdateDialogPresenter(Activity activity, PolicyConfig config) {
        this.activity = activity;
        this.config = config;
    }

    private DialogHost buildDefaultDialog() {
        return buildDialog(
                activity.getString(StringResources.updateDialogTitle),
                this.config.getUpdateMessage(),
                true);
    }

    private DialogHost buildDialog(String title, String message, boolean neutralEnabled) {
        // With neutralEnabled false the neutral label is null. buildDefaultDialog always passes
        // true.
        String neutralLabel = neutralEnabled ? activity.getString(StringResources.dialogNeutralLabel) : null;
        DialogHost dialog = new DialogPresenter(activity, false);
        // The negative label is passed as null. If no listener has been set, pressing any button
        // throws NullPointerException.
        dialog.showDialog(title, message, activity.getString(StringResources.dialogPositiveLabel), null,
                neutralLabel,
                new DialogCallbacks() {
                    @Override
                    public void onNeutral() {
                        listener.hide();
                    }

                    @Override
                    public void onNegative() {
                        listener.show();
                    }

                    @Override
                    public void onPositive() {
                        listener.retry();
                    }
                });

        return dialog;
    }

    public void setListener(ViewStateListener listener) {
        this.listener = listener;
    }

    /**
     * showDialog is called while the dialog is being built, so the returned host has already been
     * asked to show it.
     */
    public DialogHost createDialog() {
        return buildDefaultDialog();
    }


}
