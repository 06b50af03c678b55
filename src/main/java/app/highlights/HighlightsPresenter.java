/*
 * Adapts HighlightsFetcher to the app's Fetcher interface, wrapping each fetched content section
 * together with the brand theme in a HighlightsResult. Each fetch cancels the previous request and
 * replaces it with a new HighlightsFetcher, so only the latest one is held and cancel acts on it.
 */
package app.highlights;

import app.brand.theme.BrandTheme;
import app.feed.url.UrlSource;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.highlights.HighlightsResult;
import uk.co.quarator.iplayer.common.model.ContentSection;

public class HighlightsPresenter implements Fetcher<HighlightsResult> {
    private UrlSource endpoint;
    private HighlightsFetcher currentFetch;
    private BrandTheme brandTheme;

    public HighlightsPresenter(UrlSource endpoint, BrandTheme brandTheme) {
        this.endpoint = endpoint;
        this.brandTheme = brandTheme;
    }

    private void cancelCurrent() {
        // currentFetch is null before the first fetch, so cancelling earlier does nothing.
        if (currentFetch != null) {
            currentFetch.cancel();
        }
    }

    @Override
    public void fetch(final FetchCallback<HighlightsResult> callback) {
        // The earlier request must be cancelled here, because the field holding it is overwritten
        // on the next line.
        cancelCurrent();
        currentFetch = new HighlightsFetcher(endpoint);
        // The inner callback is the common library's FetchCallback type, translated into the
        // app-level callback passed in. Errors pass through unchanged.
        currentFetch.fetch(new uk.co.quarator.iplayer.common.fetching.FetchCallback<ContentSection>() {

            @Override
            public void onError(FetcherError httpError) {
                callback.onError(httpError);
            }

            @Override
            public void onSuccess(ContentSection result) {
                HighlightsResult newsItems = new HighlightsResult(result, brandTheme);
                callback.onSuccess(newsItems);
            }
        });
    }

    @Override
    public void cancel() {
        cancelCurrent();
    }
}
