/*
 * Declares a provider whose getClient returns a UserAgent.
 */
package app.net.client;

import uk.co.quarator.httpclient.useragent.UserAgent;

public interface HttpClientProvider {
    UserAgent getClient();
}
