package uk.co.quarator.httpclient.request;

/**
 * A decorator for requests allowing modifications.
 */
public interface RequestFilter {
    /**
     * Request fields are final, so a filter that changes anything must return a new request.
     */
    HttpRequest apply(HttpRequest request);
}
