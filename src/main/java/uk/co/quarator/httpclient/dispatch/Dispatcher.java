package uk.co.quarator.httpclient.dispatch;

/**
 * Runs tasks on background threads
 */
public interface Dispatcher {

    /**
     * Dispatch to a background thread
     * @param task to execute
     */
    void dispatch(Runnable task);
}
