package uk.co.quarator.httpclient;

/**
 * Handle on a request sent with HttpClient.sendRequest. After cancel, neither listener is called.
 */
public final class HttpCall {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
