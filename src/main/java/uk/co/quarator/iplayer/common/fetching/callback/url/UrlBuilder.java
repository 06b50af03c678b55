/*
 * Builds a feed URL by formatting a caller-supplied pattern. The brand id is resolved to a service
 * id through BrandLookup once, at construction.
 */
package uk.co.quarator.iplayer.common.fetching.callback.url;

import app.brand.theme.BrandLookup;

public class UrlBuilder {
    private final String apiVersion;
    private final String baseUrl;
    private final String encodedQuery;
    private final String feedId;
    private final String urlFormat;

    public UrlBuilder(String baseUrl, String apiVersion, String unmappedBrandId, String feedId, String urlFormat) {
        this.baseUrl = baseUrl;
        this.apiVersion = apiVersion;
        this.urlFormat = urlFormat;
        this.encodedQuery = new BrandLookup().resolveServiceId(unmappedBrandId);
        this.feedId = feedId;
    }

    public String build() {
        // Positional arguments: %1$s and %5$s are feedId, %2$s apiVersion, %3$s baseUrl and %4$s
        // the resolved service id.
        return String.format(this.urlFormat, new Object[]{this.feedId, this.apiVersion, this.baseUrl, this.encodedQuery, this.feedId});
    }
}
