/*
 * Wraps one url string, which getReceiverId returns as given.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

public class ServiceUrl {
    private final String url;

    public ServiceUrl(String url) {
        this.url = url;
    }

    public String getReceiverId() {
        return url;
    }
}
