/*
 * Holds every setting of one outgoing HTTP call in public final fields: url, method, headers,
 * body, user agent, filters, timeout, retry settings, and the chain that turns response bytes into
 * a RESPONSE_TYPE. The constructor is package-private, so instances come from HttpRequestBuilder
 * in the same package, which passes in an unmodifiable copy of the headers. Equality and hashing
 * cover all ten fields, so two requests built with the same settings compare equal and hash alike.
 */
package uk.co.quarator.httpclient.request;

import java.util.List;
import java.util.Map;

import uk.co.quarator.httpclient.processors.ResponseProcessorChain;
import uk.co.quarator.httpclient.useragent.UserAgent;

/**
 * An http request with url, method, headers, body and filters.
 */
public final class HttpRequest<RESPONSE_TYPE> {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final UserAgent userAgent;
    public final String body;
    public final List<RequestFilter> filters;
    public final int retries;
    public final long timeoutMillis;
    public final List<Integer> retryStatusCodes;
    public final ResponseProcessorChain<?> responseProcessor;

    /**
     * Each argument is stored as given, with no copying or null checks, and the url arrives as
     * baseUrl. The arguments are positional and their order differs from the field order, so every
     * call must line up with this signature.
     */
    HttpRequest(String baseUrl, Map<String, String> headers, String method, String body, List<RequestFilter> filters, long timeoutMillis, ResponseProcessorChain<?> responseProcessor, UserAgent userAgent, List<Integer> retryStatusCodes, int retries) {
        this.url = baseUrl;
        this.method = method;
        this.headers = headers;
        this.userAgent = userAgent;
        this.body = body;
        this.filters = filters;
        this.retries = retries;
        this.timeoutMillis = timeoutMillis;
        this.retryStatusCodes = retryStatusCodes;
        this.responseProcessor = responseProcessor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpRequest that = (HttpRequest) o;

        // The primitive fields are checked first because they are cheapest. Each object field then
        // counts as equal when both sides are null or when its equals holds; the response chain
        // compares by its processor list.
        if (timeoutMillis != that.timeoutMillis) return false;
        if (retries != that.retries) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (headers != null ? !headers.equals(that.headers) : that.headers != null) return false;
        if (method != null ? !method.equals(that.method) : that.method != null) return false;
        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        if (userAgent != null ? !userAgent.equals(that.userAgent) : that.userAgent != null) return false;
        if (retryStatusCodes != null ? !retryStatusCodes.equals(that.retryStatusCodes) : that.retryStatusCodes != null)
            return false;
        if (filters != null ? !filters.equals(that.filters) : that.filters != null) return false;
        return responseProcessor != null ? responseProcessor.equals(that.responseProcessor) : that.responseProcessor == null;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same ten fields that equals compares, with
        // each null field contributing 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (headers != null ? headers.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        // Folds the 64-bit timeout into an int by xoring its two halves. For 5000 ms the upper
        // half is 0, so 5000 goes into the hash.
        result = 31 * result + (int) (timeoutMillis ^ (timeoutMillis >>> 32));
        result = 31 * result + (userAgent != null ? userAgent.hashCode() : 0);
        result = 31 * result + (retryStatusCodes != null ? retryStatusCodes.hashCode() : 0);
        result = 31 * result + retries;
        result = 31 * result + (filters != null ? filters.hashCode() : 0);
        result = 31 * result + (responseProcessor != null ? responseProcessor.hashCode() : 0);
        return result;
    }
}
