/*
 * Shows a dialog with the unavailable-content text and an OK label, using the given Context, and
 * does nothing when that context is null.
 */
package uk.co.quarator.iplayer.kids.playback.dialog;

import android.content.Context;

import app.ui.dialog.DialogCallbacks;
import app.ui.dialog.DialogPresenter;

import uk.co.quarator.iplayer.kids.R;

public final class UnavailableContentDialog {

   public static final void showUnavailableContent(final Context context) {
      if (context != null) {
         DialogPresenter dialogPresenter = new DialogPresenter(context, false);
         dialogPresenter.showDialog(
               context.getString(R.string.unavailable_content),
               null,
               context.getString(R.string.ok),
               null,
               null,
               new DialogCallbacks() {
                  @Override
                  public void onNegative() {
                  }

                  @Override
                  public void onNeutral() {
                  }

                  @Override
                  public void onPositive() {
                  }
               }
         );
      }
   }
}
