/*
 * Shows the three dialog forms the download screens need: confirm, three-button and error. Each
 * takes click listeners for its buttons and a dismiss listener, so callers learn the outcome
 * without holding the dialog.
 */
package uk.co.quarator.iplayer.common.downloads.ui;

import android.content.DialogInterface;

public interface DialogShower {
    void showConfirmDialog(String title, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel, DialogInterface.OnDismissListener dismissListener);

    void showThreeButtonDialog(String title, String body, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, DialogInterface.OnClickListener neutral, DialogInterface.OnDismissListener onDismiss);

    void showErrorDialog(String title, DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel, DialogInterface.OnDismissListener dismissListener);
}
