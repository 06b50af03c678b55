/*
 * Turns a request for one channel's branding into a fetch of the whole branding list from the
 * configured url. It then passes back only the entry for that channel.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import app.fetch.core.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.kids.branding.BrandingLoader;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBrandingList;

public class ChannelBrandingFetcher implements BrandingLoader {

    private final String url;

    public ChannelBrandingFetcher(String url) {
       this.url = url;
    }

    @Override
    public void loadBranding(final String channelId, final FetchCallback<ShowsBranding> callback) {
        // Adapts the list-level callback to the single-item callback the caller gave; errors pass
        // through unchanged.
        uk.co.quarator.iplayer.common.fetching.FetchCallback<ShowsBrandingList> listCallback = new uk.co.quarator.iplayer.common.fetching.FetchCallback<ShowsBrandingList>() {
            @Override
            public void onSuccess(ShowsBrandingList showsBrandingList) {
                ShowsBranding branding = showsBrandingList.brandInfoForChannelId(channelId);
                callback.onSuccess(branding);
            }

            @Override
            public void onError(FetcherError error) {
                callback.onError(error);
            }
        };
        // Each call builds a new ShowsBrandingFetcher and starts its own request, so n channels
        // mean n list fetches.
        new ShowsBrandingFetcher(url).fetch(listCallback);
    }
}
