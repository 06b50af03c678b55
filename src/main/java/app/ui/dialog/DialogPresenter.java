/*
 * Shows an AlertDialog built from a title, a message, three button labels and a set of button
 * callbacks, and keeps the last one shown so dismissDialog can close it. Each button dismisses the
 * dialog before calling its callback. Cancelling through back or an outside touch is possible only
 * when cancelable is true, and it calls the optional DismissListener instead.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.image.ErrorTextIds;

public class DialogPresenter implements DialogHost {
    private Context context;
    private boolean cancelable;
    private DismissListener dismissListener;
    /**
     * Holds only the most recently shown dialog. A second showDialog replaces this reference while
     * the first dialog stays on screen.
     */
    private AlertDialog dialog;

    public DialogPresenter(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    /**
     * The other constructor leaves dismissListener null, so a cancel then calls nothing.
     */
    public DialogPresenter(Context context, boolean cancelable, DismissListener dismissListener) {
        this.context = context;
        this.cancelable = cancelable;
        this.dismissListener = dismissListener;
    }

    @Override
    public void showDialog(String title, String message, String positiveText, String neutralText, String negativeText, DialogCallbacks callbacks) {
        showDialog(context, title, message, positiveText, neutralText, negativeText, callbacks);
    }

    private void showDialog(Context context, String title, String message, String positiveText, String neutralText, String negativeText, DialogCallbacks callbacks) {
        // ErrorTextIds.ERROR_TEXT is passed as the theme resource for the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ErrorTextIds.ERROR_TEXT);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The clicked dialog is the one dismissed. callbacks is called without a null
                // check.
                dialog.dismiss();
                callbacks.onPositive();
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callbacks.onNegative();
            }
        });
        builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callbacks.onNeutral();
            }
        });
        // Fires only on cancel, not on button clicks, because the button handlers call dismiss,
        // which does not trigger OnCancelListener.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dismissListener != null)
                    dismissListener.onDismiss();
            }
        });
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing before the first showDialog call.
        if (dialog != null) dialog.dismiss();
    }
}
