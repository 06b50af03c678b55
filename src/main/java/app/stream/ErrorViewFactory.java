/*
 * Supplies a placeholder error view whose methods do nothing: errors are not displayed, no close
 * listener is kept, hide has no effect and getView returns null. StreamViewFactory installs a
 * shared instance unless setErrorViewFactory replaces it.
 */
package app.stream;

import android.view.View;
import android.view.ViewGroup;

import app.ui.factory.ViewFactory;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ui.RefreshListener;
import uk.co.quarator.iplayer.common.ui.error.ErrorView2;

public class ErrorViewFactory implements ViewFactory {
    @Override
    public ErrorView2 create(ViewGroup parent) {
        return new ErrorView2() {
            @Override
            public void showError(FetcherError error) {

            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void setCloseListener(RefreshListener listener) {

            }

            @Override
            public void hide() {

            }
        };
    }
}
