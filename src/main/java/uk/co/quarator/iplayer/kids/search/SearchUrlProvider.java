/*
 * Supplies the search URL from the config with the current profile age appended as a query
 * parameter.
 */
package uk.co.quarator.iplayer.kids.search;

import app.tracking.model.IblConfig;
import app.feed.url.UrlSource;
import uk.co.quarator.iplayer.kids.profile.AgeProvider;

public class SearchUrlProvider implements UrlSource {
    private IblConfig searchApi;
    private AgeProvider profile;

    public SearchUrlProvider(IblConfig searchApi, AgeProvider profile) {
        this.searchApi = searchApi;
        this.profile = profile;
    }

    @Override
    public String getUrl() {
        // Joins with '&', so the base URL must already carry a query part; a base ending '?q=x'
        // with age 6 gives '?q=x&age=6'.
        return searchApi.getSearchUrl().concat("&age=" + profile.getAge());
    }
}
