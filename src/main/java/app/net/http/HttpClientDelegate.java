package app.net.http;

import uk.co.quarator.httpclient.BBCHttpClientResult;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.httpclient.RequestHandle;
import uk.co.quarator.httpclient.request.HttpRequest;

/**
 * Forwards every call to one static HttpClient shared by all instances.
 */
public class HttpClientDelegate implements HttpClient {

    /**
     * setDelegate must run before any execute call. The last call wins for every instance.
     */
    private static HttpClient delegate;

    public static void setDelegate(final HttpClient delegate) {
        HttpClientDelegate.delegate = delegate;
    }

    @Override
    public <RESPONSE_TYPE> BBCHttpClientResult<RESPONSE_TYPE> execute(final HttpRequest<RESPONSE_TYPE> request) {
        // No fallback: calls made before setDelegate have no delegate to forward to.
        return delegate.execute(request);
    }

    @Override
    public <RESPONSE_TYPE> RequestHandle executeAsync(final HttpRequest<RESPONSE_TYPE> request, final ResponseListener<RESPONSE_TYPE> responseListener, final ErrorListener errorListener) {
        return delegate.executeAsync(request, responseListener, errorListener);
    }
}
