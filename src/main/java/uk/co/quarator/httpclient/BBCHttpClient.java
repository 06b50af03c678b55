/*
 * Performs HTTP requests with HttpURLConnection and turns the outcome into a result holding a
 * response or a ClientError. execute does the exchange on the calling thread: exchange reads the
 * raw bytes, then execute maps an IOException to an error without status, a status of 400 or more
 * to an error holding the raw response, and any other status to the request processor's output.
 * sendRequest runs execute on the request dispatcher and hands the result to one listener on the
 * response dispatcher, checking the returned HttpCall's cancellation at each hop.
 */
package uk.co.quarator.httpclient;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import uk.co.quarator.httpclient.dispatch.Dispatcher;
import uk.co.quarator.httpclient.request.HttpRequest;
import uk.co.quarator.httpclient.useragent.UserAgent;

/**
 * HttpClient over HttpURLConnection. Requests run on the request dispatcher and the listeners are
 * called on the response dispatcher. A status of 400 or more is an error.
 */
public final class BBCHttpClient implements HttpClient {
    private final UserAgent userAgent;
    private final Dispatcher requestDispatcher;
    private final Dispatcher responseDispatcher;

    BBCHttpClient(UserAgent userAgent, Dispatcher requestDispatcher, Dispatcher responseDispatcher) {
        this.userAgent = userAgent;
        this.requestDispatcher = requestDispatcher;
        this.responseDispatcher = responseDispatcher;
    }

    @Override
    public <RESPONSE_TYPE> BBCHttpClientResult<RESPONSE_TYPE> execute(HttpRequest<RESPONSE_TYPE> request) {
        HttpResponse<byte[]> response;
        try {
            response = exchange(request);
        } catch (IOException e) {
            // No response was read, so the error has neither a status nor a body.
            return new BBCHttpClientResult<>(null, new ClientError(ClientError.NO_STATUS, null));
        }
        if (response.responseCode >= 400) {
            return new BBCHttpClientResult<>(null, new ClientError(response.responseCode, response));
        }
        // The processor's output is cast unchecked to the request's response type.
        RESPONSE_TYPE data = (RESPONSE_TYPE) request.responseProcessor.process(response.responseData);
        return new BBCHttpClientResult<>(new HttpResponse<>(response.responseCode, data), null);
    }

    @Override
    public <RESPONSE_TYPE> HttpCall sendRequest(final HttpRequest<RESPONSE_TYPE> request, final ResponseListener<RESPONSE_TYPE> responseListener, final ErrorListener errorListener) {
        final HttpCall call = new HttpCall();
        requestDispatcher.dispatch(() -> {
            // Cancelled before this runs, no connection is opened.
            if (call.isCancelled()) return;
            final BBCHttpClientResult<RESPONSE_TYPE> result = execute(request);
            responseDispatcher.dispatch(() -> {
                // Cancelled while the exchange ran, the result is dropped and neither listener is
                // called.
                if (call.isCancelled()) return;
                if (result.error == null) {
                    responseListener.onResponse(result.response);
                } else {
                    errorListener.onError(result.error);
                }
            });
        });
        return call;
    }

    /**
     * Sends the request and ignores the outcome.
     */
    public <RESPONSE_TYPE> HttpCall sendRequest(HttpRequest<RESPONSE_TYPE> request) {
        return sendRequest(request, response -> { }, error -> { });
    }

    private HttpResponse<byte[]> exchange(HttpRequest<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            // One timeout bounds both the connect and each read.
            connection.setConnectTimeout((int) request.timeoutMillis);
            connection.setReadTimeout((int) request.timeoutMillis);
            connection.setRequestProperty("User-Agent", userAgent.toString());
            // Request headers are set after the user agent, so a User-Agent header in the request
            // replaces it.
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Error bodies come from the error stream, which can be null; the body is read fully
            // into memory before disconnect.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse<>(code, in == null ? null : IOUtils.toByteArray(in));
        } finally {
            connection.disconnect();
        }
    }
}
