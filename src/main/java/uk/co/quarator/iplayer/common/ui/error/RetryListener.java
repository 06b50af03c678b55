package uk.co.quarator.iplayer.common.ui.error;

/**
 * Interface that can be implemented by anything wishing to handle the retry action.
 */
public interface RetryListener {

    /**
     * Use where a retry has nothing to do; it avoids a null listener.
     */
    public static RetryListener NO_OP = new RetryListener() {
        @Override
        public void onRetry() {
            //do nothing
        }
    };

    void onRetry();

}
