/*
 * Declares how an error message is shown with stop and play actions, and hidden again.
 */
package uk.co.quarator.smpan.ui.playoutwindow;

import uk.co.quarator.smpan.playrequest.errors.SmpError;
import uk.co.quarator.smpan.plugin.ActionCallback;

public interface ErrorMessageScene {

    void showError(SmpError smpError, ActionCallback stopCallback, ActionCallback playCallback);

    void hideError();
}
