/*
 * Collects a user agent and the two dispatchers through chained setters, each returning the
 * builder, and passes them to the BBCHttpClient constructor.
 */
package uk.co.quarator.httpclient;

import android.content.Context;

import uk.co.quarator.httpclient.dispatch.Dispatcher;
import uk.co.quarator.httpclient.useragent.UserAgent;

/**
 * Builds a BBCHttpClient. The user agent and both dispatchers must be set before build.
 */
public final class BBCHttpClientBuilder {
    private UserAgent userAgent;
    private Dispatcher requestDispatcher;
    private Dispatcher responseDispatcher;

    public BBCHttpClientBuilder(Context context) {
    }

    public BBCHttpClientBuilder withUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public BBCHttpClientBuilder withRequestDispatcher(Dispatcher requestDispatcher) {
        this.requestDispatcher = requestDispatcher;
        return this;
    }

    public BBCHttpClientBuilder withResponseDispatcher(Dispatcher responseDispatcher) {
        this.responseDispatcher = responseDispatcher;
        return this;
    }

    /**
     * Fields never set are passed to the client as null.
     */
    public BBCHttpClient build() {
        return new BBCHttpClient(userAgent, requestDispatcher, responseDispatcher);
    }
}
