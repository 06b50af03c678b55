/*
 * Contract for an error panel: show a FetcherError, expose the root View, bind a close action and
 * hide.
 */
package uk.co.quarator.iplayer.common.ui.error;

import android.view.View;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ui.RefreshListener;

public interface ErrorView2 {

    void showError(FetcherError error);

    View getView();

    void setCloseListener(RefreshListener listener);

    void hide();

}
