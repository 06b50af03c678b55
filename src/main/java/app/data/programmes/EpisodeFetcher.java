/*
 * Fetches an episode page for a programme: the suffixed URL builder turns the PID string and item
 * count into a URL, and a feed fetcher downloads and parses it into an IblProgrammeEpisodePage for
 * the caller's callback.
 */
package app.data.programmes;

import app.feed.url.SuffixedUrlBuilder;
import app.tracking.model.IblConfig;

import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.common.ibl.model.IblProgrammeEpisodePage;
import uk.co.quarator.iplayer.common.ibl.parsers.IblProgrammeEpisodePageParser;

public class EpisodeFetcher {

    private final FeedFetcher<IblProgrammeEpisodePage> fetcher;
    private final SuffixedUrlBuilder urlBuilder;

    public EpisodeFetcher(IblConfig config) {
        this(
            new FeedFetcher<>(new IblProgrammeEpisodePageParser()),
            new SuffixedUrlBuilder(config)
        );
    }

    /**
     * Package-private so callers in this package can supply the fetcher and URL builder instead of
     * ones built from config.
     */
    EpisodeFetcher(
        FeedFetcher<IblProgrammeEpisodePage> fetcher,
        SuffixedUrlBuilder urlBuilder) {
        this.fetcher = fetcher;
        this.urlBuilder = urlBuilder;
    }

    private String buildUrl(final String pid, final int itemCount) {
        return urlBuilder.buildUrl(pid, itemCount, 200);
    }

    public void fetchEpisodes(
        final String pidsString,
        final int itemCount,
        final FetchCallback<IblProgrammeEpisodePage> callback) {
        fetcher.fetch(buildUrl(pidsString, itemCount), callback);
    }
}
