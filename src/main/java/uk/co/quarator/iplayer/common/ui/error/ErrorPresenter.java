/*
 * The constructor routes the view's close button to RetryListener.onRetry, and showError and
 * dismiss pass straight through to the view.
 */
package uk.co.quarator.iplayer.common.ui.error;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ui.RefreshListener;

/**
 * "Presenter" wrapper around a {@link ErrorView2}.
 */
public class ErrorPresenter {

    private ErrorView2 errorView;
    private RetryListener retryListener;

    public ErrorPresenter(ErrorView2 errorView, final RetryListener retryListener) {
        this.errorView = errorView;
        this.retryListener = retryListener;

        // Registered on a view that may be shared; with DefaultErrorView, a later presenter built
        // on the same view replaces this listener.
        errorView.setCloseListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                retry();
            }
        });
    }

    private void retry() {
        this.retryListener.onRetry();
    }

    public void dismiss() {
        errorView.hide();
    }

    public void showError(FetcherError error) {
        errorView.showError(error);
    }

}
