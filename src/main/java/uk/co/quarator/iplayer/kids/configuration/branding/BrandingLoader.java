/*
 * Loads branding for a list of channel ids and saves the entries to a BrandingStore only when the
 * fetch for every channel succeeds. When the store already holds branding, the caller hears
 * success at once and the fetch runs as a refresh whose outcome is ignored. Otherwise the caller's
 * callback waits on the fetch.
 */
package uk.co.quarator.iplayer.kids.configuration.branding;

import java.util.ArrayList;
import java.util.List;

import app.fetch.core.FetchCallback;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.kids.configuration.branding.model.ShowsBranding;

public class BrandingLoader {
    private static void fetchAndStore(List<String> channelUrls, String url, BrandingCallback callback, BrandingStore store) {
        final ChannelBrandingFetcher fetcher = new ChannelBrandingFetcher(url);
        final List<ShowsBranding> results = new ArrayList<>();
        // One-element array so the anonymous callbacks can set it; it limits onFailure to one call
        // however many channels fail.
        final boolean[] failed = {false};
        final List<String> channels = channelUrls;
        for (final String channel : channels) {
            fetcher.loadBranding(channel, new FetchCallback<ShowsBranding>() {
                @Override
                public void onSuccess(ShowsBranding branding) {
                    // An error leaves results short of channels.size(), so a partial list is never
                    // saved; with 3 channels and 1 failing, nothing is stored.
                    results.add(branding);
                    // Store only once every channel has answered
                    if (results.size() == channels.size()) {
                        store.save(results);
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(FetcherError error) {
                    if (!failed[0]) {
                        failed[0] = true;
                        callback.onFailure();
                    }
                }
            });
        }
        // With no channels there is nothing to wait for: every channel has answered.
        if (channels.isEmpty()) {
            store.save(results);
            callback.onSuccess();
        }
    }

    public static void loadBranding(List<String> channelUrls, String url, BrandingCallback callback, BrandingStore store) {
        if (hasStoredBranding(store)) {
            // Stored branding is usable now; refresh it silently
            callback.onSuccess();
            fetchAndStore(channelUrls, url, new BrandingCallback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFailure() {
                }
            }, store);
        } else {
            fetchAndStore(channelUrls, url, callback, store);
        }
    }

    /**
     * An empty list counts as nothing stored, so the caller then waits for the fetch.
     */
    private static boolean hasStoredBranding(BrandingStore store) {
        List<ShowsBranding> branding = store.read();
        return !(branding == null || branding.size() == 0);
    }
}
