package uk.co.quarator.mediaselector;

import uk.co.quarator.httpclient.BBCHttpClientBuilder;
import uk.co.quarator.httpclient.HttpClient;
import uk.co.quarator.httpclient.dispatch.SingleThreadDispatcher;
import uk.co.quarator.httpclient.useragent.UserAgent;
import uk.co.quarator.mediaselector.request.MediaSelectorRequestConfiguration;

/**
 * Asks the media selector which media items (bitrates, connections, captions) serve a media
 * identifier. The callback is called on the HTTP client's response thread; wrap the client in a
 * HandlerMediaSelectorClient to have it called on a Handler.
 */
public interface MediaSelectorClient {

    void request(MediaSelectorRequestConfiguration requestConfiguration, MediaSelectorCallback callback);

    final class Builder {
        private MediaSelectorClientConfiguration configuration;
        private HttpClient httpClient;

        public Builder withConfiguration(MediaSelectorClientConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder withHttpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        /**
         * The configuration must be set. Without an HTTP client, one with its own request and
         * response threads is built.
         */
        public MediaSelectorClient build() {
            if (configuration == null) throw new IllegalStateException("Configuration must be set");
            HttpClient client = httpClient != null ? httpClient : defaultHttpClient();
            return new HttpMediaSelectorClient(configuration, client);
        }

        public static HttpClient defaultHttpClient() {
            return new BBCHttpClientBuilder(null)
                    .withUserAgent(new UserAgent("MediaSelectorClient", "5.2.0"))
                    .withRequestDispatcher(new SingleThreadDispatcher())
                    .withResponseDispatcher(new SingleThreadDispatcher())
                    .build();
        }
    }
}
