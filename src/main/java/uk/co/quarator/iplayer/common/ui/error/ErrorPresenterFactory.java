/*
 * Builds ErrorPresenters that all share one ErrorView2; each new presenter binds that view's close
 * action to its own RetryListener.
 */
package uk.co.quarator.iplayer.common.ui.error;

public class ErrorPresenterFactory {

    private final ErrorView2 errorView;

    public ErrorPresenterFactory(ErrorView2 errorView) {
        this.errorView = errorView;
    }

    public ErrorPresenter createPresenter(RetryListener retryListener) {
        return new ErrorPresenter(errorView, retryListener);
    }

}
