package app.net.http;

import uk.co.quarator.httpclient.BBCHttpClientResult;
import uk.co.quarator.httpclient.HttpCall;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.httpclient.request.HttpRequest;

/**
 * Forwards every call to one static HttpClient shared by all instances.
 */
public class HttpClientDelegate implements HttpClient {

    /**
     * setHttpClient must run before any execute call. The last call wins for every instance.
     */
    private static HttpClient delegate;

    public static void setHttpClient(final HttpClient delegate) {
        HttpClientDelegate.delegate = delegate;
    }

    @Override
    public <RESPONSE_TYPE> BBCHttpClientResult<RESPONSE_TYPE> execute(final HttpRequest<RESPONSE_TYPE> request) {
        // No fallback: calls made before setHttpClient have no delegate to forward to.
        return delegate.execute(request);
    }

    @Override
    public <RESPONSE_TYPE> HttpCall sendRequest(final HttpRequest<RESPONSE_TYPE> request, final ResponseListener<RESPONSE_TYPE> responseListener, final ErrorListener errorListener) {
        return delegate.sendRequest(request, responseListener, errorListener);
    }
}
