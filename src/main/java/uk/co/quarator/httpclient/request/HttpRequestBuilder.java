/*
 * Collects request settings through chained setters, starting from forUrl, and turns them into an
 * HttpRequest on build. The defaults are GET, no headers, no body, no user agent, a zero timeout,
 * zero retries and an empty processor chain; that chain hands back the raw bytes, which matches
 * the byte[] type that forUrl sets. Headers are copied at build time, so later header calls leave
 * earlier requests unchanged, while the filter list and processor chain are handed over as the
 * same objects the builder holds.
 */
package uk.co.quarator.httpclient.request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import uk.co.quarator.httpclient.processors.BBCHttpResponseProcessor;
import uk.co.quarator.httpclient.processors.ResponseProcessorChain;
import uk.co.quarator.httpclient.useragent.UserAgent;

/**
 * builds a http request. Cannot modify the request once built.
 */
public final class HttpRequestBuilder<INPUT> {
    private String body;
    private UserAgent userAgent;
    private List<Integer> retryStatusCodes;

    private Map<String, String> headers = new HashMap<String, String>();
    private String method = "GET";
    private String url;
    private long timeoutMillis = 0;

    /**
     * This field must come before responseProcessor, because field initialisers run in order and
     * the chain keeps this list object itself. Any processor later added to the list therefore
     * also shows up in the chain.
     */
    private List<BBCHttpResponseProcessor<?, ?>> processors = new ArrayList<BBCHttpResponseProcessor<?, ?>>();
    private ResponseProcessorChain<?> responseProcessor = new ResponseProcessorChain<>(processors);
    private int retries = 0;

    private List<RequestFilter> filters = new ArrayList<RequestFilter>();

    private HttpRequestBuilder(String url) {
        this.url = url;
    }

    /**
     * Create a new builder with the given url and a bytes response type.
     *
     * @param url to request
     * @return request builder for a bytes response type.
     */
    public static HttpRequestBuilder<byte[]> forUrl(String url) {
        // Because the constructor is private and only reached from here, every built request
        // carries a non-null url.
        if (url == null) throw new IllegalArgumentException("Url cannot be null!");
        return new HttpRequestBuilder<byte[]>(url);
    }

    /**
     * Build a http request from the defaults and any set params, headers, url etc.
     *
     * @return http request
     */
    public HttpRequest<INPUT> build() {
        // The check is case-sensitive, so a method set as "post" skips it and builds with a null
        // body.
        if (method.equals("POST") && body == null) throw new IllegalStateException("Body must be set on POST request!");
        // Headers go in as an unmodifiable snapshot: header calls made on this builder afterwards
        // do not reach this request, and holders of the request cannot change its map.
        HttpRequest<INPUT> request = new HttpRequest<>(
                url,
                Collections.unmodifiableMap(new HashMap<String, String>(headers)),
                method,
                body,
                filters,
                timeoutMillis,
                responseProcessor,
                userAgent,
                retryStatusCodes,
                retries);
        return request;
    }

    public HttpRequestBuilder<INPUT> header(String name, String value) {
        // A repeated name replaces the earlier value, since headers is a HashMap.
        headers.put(name, value);
        return this;
    }

    public HttpRequestBuilder<INPUT> headers(Map<String, String> headers) {
        // Entries from the given map overwrite any existing header with the same name.
        this.headers.putAll(headers);
        return this;
    }

    public HttpRequestBuilder<INPUT> method(String method) {
        this.method = method;
        return this;
    }

    public HttpRequestBuilder<INPUT> body(String body) {
        this.body = body;
        return this;
    }

    /**
     * TimeUnit converts to milliseconds and truncates: 2 SECONDS gives 2000, while 500
     * MICROSECONDS gives 0, the same as the default.
     */
    public HttpRequestBuilder<INPUT> timeout(long timeout, TimeUnit unit) {
        this.timeoutMillis = unit.toMillis(timeout);
        return this;
    }
}
