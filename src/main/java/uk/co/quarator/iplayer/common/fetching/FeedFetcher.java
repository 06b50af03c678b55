/*
 * Fetches a URL through an HttpClient and parses the body into T on an executor, then hands the
 * result to a FetchCallback on the main thread. fetch stores the callback and the in-flight call.
 * A successful response is turned into a String and parsed off the calling thread. Both parsed
 * results and errors are posted through a main-looper Handler. Delivery happens at most once per
 * fetch, because the callback is cleared after use. HTTP failures are mapped to one of two
 * FetcherError values by status code.
 */
package uk.co.quarator.iplayer.common.fetching;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.net.http.HttpClientDelegate;
import uk.co.quarator.httpclient.ClientError;
import uk.co.quarator.httpclient.HttpCall;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.httpclient.HttpResponse;
import uk.co.quarator.httpclient.request.HttpRequest;
import uk.co.quarator.httpclient.request.HttpRequestBuilder;
import uk.co.quarator.iplayer.common.parsing.Parser;
import uk.co.quarator.iplayer.common.parsing.ParserException;

public class FeedFetcher<T> implements Fetcher<T> {
    private final HttpClient httpClient;
    private final Parser<T> parser;
    private final Executor executor;
    private FetchCallback<T> callback;
    /**
     * Bound to the main looper, so every delivery runs on the UI thread, whichever thread parsed
     * or reported the error.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpCall call;

    public FeedFetcher(Parser<T> parser) {
        this(parser, new HttpClientDelegate());
    }

    public FeedFetcher(Parser<T> parser, HttpClient httpClient) {
        // The default executor starts a new thread for each parse task.
        this(parser, httpClient, new Executor() {
            @Override
            public void execute(Runnable command) {
                new Thread(command).start();
            }
        });
    }

    public FeedFetcher(Parser<T> parser, HttpClient httpClient, Executor executor) {
        this.httpClient = httpClient;
        this.parser = parser;
        this.executor = executor;
    }

    private void startRequest(HttpRequest<byte[]> httpRequest, FetchCallback<T> callback) {
        // The callback is kept in a field. A second fetch before the first delivers overwrites it,
        // so only the latest callback hears back.
        this.callback = callback;
        call = httpClient.sendRequest(httpRequest,
                data -> FeedFetcher.this.onResponse(data),
                data -> FeedFetcher.this.onHttpError(data));
    }

    private void onResponse(HttpResponse<byte[]> response) {
        // new String(byte[]) decodes with the platform default charset.
        parseInBackground(new String(response.responseData));
    }

    private void onHttpError(ClientError error) {
        reportFailure(error);
    }

    private void parseAndDeliver(String response) {
        try {
            T result = parser.parse(response);
            postResult(result);
        } catch (ParserException e) {
            postError(FetcherError.FEED_LOAD_ERROR);
        }
    }

    private void deliverError(FetcherError error) {
        // The null check plus clearing make delivery one-shot: a later post for the same fetch
        // finds callback null and does nothing.
        if (callback != null) {
            callback.onError(error);
            callback = null;
            call = null;
        }
    }

    private void deliverResult(Object result) {
        if (callback != null) {
            // Unchecked cast; the value came from parser.parse through postResult, so it is a T.
            callback.onSuccess((T) result);
            callback = null;
            call = null;
        }
    }

    private void postError(final FetcherError error) {
        post(new Runnable() {
            @Override
            public void run() {
                deliverError(error);
            }
        });
    }

    private void postResult(final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                deliverResult(result);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void fetch(String url, FetchCallback<T> callback) {
        // A null URL is rejected before any request is built, so no callback is stored or called.
        if (url == null) {
            throw new IllegalArgumentException();
        }
        HttpRequest<byte[]> httpRequest = HttpRequestBuilder.forUrl(url).build();
        startRequest(httpRequest, callback);
    }

    /**
     * Only cancels the HTTP call. The callback stays set, so a result or error already posted to
     * the handler is still delivered.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    void reportFailure(ClientError error) {
        // Status 1070 maps to FEED_LOAD_ERROR, the same value a parse failure gives; every other
        // status maps to NO_CONNECTION_ERROR.
        if (error.statusCode == 1070) {
            postError(FetcherError.FEED_LOAD_ERROR);
        } else {
            postError(FetcherError.NO_CONNECTION_ERROR);
        }
    }

    void parseInBackground(final String response) {
        // Parsing runs on the executor so large feeds are not parsed on the thread that received
        // the response.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                parseAndDeliver(response);
            }
        });
    }
}
