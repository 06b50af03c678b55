package uk.co.quarator.iplayer.common.ui.error;

/**
 * Performs the retry.
 */
public interface RetryAction {
    /**
     * DefaultErrorView calls this on every retry button click.
     */
    void perform();
}
