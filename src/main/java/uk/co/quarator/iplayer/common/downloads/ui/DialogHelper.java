/*
 * Builds and shows AlertDialogs for the download screens from the context given at construction.
 * Each of the three interface methods builds a dialog with a title, a message and buttons whose
 * labels come from string resources, then shows it at once; the protected label getters let a
 * subclass swap any text. showErrorMessage instead builds a single-button dialog through
 * createOkDialog.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.resources.StringResources;

public class DialogHelper implements DialogShower {

    private final Context context;

    public DialogHelper(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public void showConfirmDialog(String title, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel, DialogInterface.OnDismissListener dismissListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(getPromptMessage(context))
                .setPositiveButton(getConfirmLabel(context), confirm)
                .setNegativeButton(getCancelLabel(context), cancel)
                .setOnDismissListener(dismissListener)
                .create().show();
    }

    @Override
    public void showThreeButtonDialog(String title, String body, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, DialogInterface.OnClickListener neutral, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(getDeleteLabel(context), positive)
                .setNegativeButton(getOtherLabel(context), negative)
                .setNeutralButton(getNeutralLabel(context), neutral)
                .setOnDismissListener(onDismiss)
                .create()
                .show();
    }

    @Override
    public void showErrorDialog(String title, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel, DialogInterface.OnDismissListener dismissListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(getErrorMessage(context))
                .setPositiveButton(getConfirmLabel(context), confirm)
                .setNegativeButton(getCancelLabel(context), cancel)
                .setOnDismissListener(dismissListener)
                .create().show();
    }

    public void showErrorMessage() {
        createOkDialog(context, context.getString(StringResources.errorTitle), context.getString(StringResources.errorMessage)).show();
    }

    /**
     * Returns the dialog without showing it and uses the context argument, not the stored one. The
     * button text is a literal OK rather than a resource, and its null listener means a tap just
     * dismisses the dialog.
     */
    public AlertDialog createOkDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .create();
    }

    /**
     * Each getter below reads one string resource through the given context; overriding one
     * changes every dialog that uses it.
     */
    protected String getOtherLabel(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.otherLabel);
    }

    protected String getErrorMessage(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.errorDialogMessage);
    }

    protected String getCancelLabel(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.cancelLabel);
    }

    protected String getNeutralLabel(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.neutralLabel);
    }

    protected String getConfirmLabel(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.confirmLabel);
    }

    protected String getDeleteLabel(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.deleteLabel);
    }

    protected String getPromptMessage(Context applicationContext) {
        return applicationContext.getResources().getString(StringResources.promptMessage);
    }

}
