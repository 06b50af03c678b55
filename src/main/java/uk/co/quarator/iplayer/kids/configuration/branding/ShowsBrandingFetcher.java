/*
 * Fetches the branding list from one source through a FeedFetcher that parses the response with
 * ShowsBrandingListParser.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import app.brand.theme.ServiceId;
import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBrandingList;

public class ShowsBrandingFetcher {

    private final FeedFetcher<ShowsBrandingList> fetcher;
    private final ServiceId source;

    public ShowsBrandingFetcher(String source) {
        // The source string is wrapped in a ServiceId, and fetch later hands its getValue() to the
        // feed fetcher.
        this(new FeedFetcher<ShowsBrandingList>(new ShowsBrandingListParser()), new ServiceId(source));
    }

    public void fetch(FetchCallback<ShowsBrandingList> listener) {
        fetcher.fetch(source.getValue(), listener);
    }

    public ShowsBrandingFetcher(FeedFetcher<ShowsBrandingList> fetcher, ServiceId source) {
        this.fetcher = fetcher;
        this.source = source;
    }
}
