/*
 * Fetches episode recommendations: the schedule URL builder turns the episode ID and channel ID
 * into a URL, and the feed fetcher downloads it. A parser reading the "episode_recommendations"
 * list turns the response into programmes for the caller's callback.
 */
package app.data.programmes;

import java.util.List;

import app.feed.url.ScheduleUrlBuilder;
import app.tracking.model.IblConfig;

import uk.co.quarator.iplayer.common.fetching.FeedFetcher;
import uk.co.quarator.iplayer.common.fetching.FetchCallback;
import uk.co.quarator.iplayer.common.ibl.parsers.EpisodeListParser2;
import uk.co.quarator.iplayer.common.model.Programme;

public class RecommendationFetcher {

    private final FeedFetcher<List<Programme>> fetcher;
    private final ScheduleUrlBuilder urlBuilder;

    public RecommendationFetcher(final IblConfig config) {
        this(
                new FeedFetcher<>(new EpisodeListParser2("episode_recommendations")),
                new ScheduleUrlBuilder(config)
        );
    }

    /**
     * Public, so any caller may supply its own fetcher and URL builder instead of ones built from
     * config.
     */
    public RecommendationFetcher(
            final FeedFetcher<List<Programme>> fetcher,
            final ScheduleUrlBuilder urlBuilder) {
        this.fetcher = fetcher;
        this.urlBuilder = urlBuilder;
    }

    /**
     * The third builder argument is fixed at 200; only the episode and channel vary per call.
     */
    private String buildUrl(final String episodeId, final int channelId) {
        return urlBuilder.buildUrl(episodeId, channelId, 200);
    }

    public void fetchRecommendations(
            final String episodeId,
            final int channelId,
            final FetchCallback<List<Programme>> callback) {
        fetcher.fetch(buildUrl(episodeId, channelId), callback);
    }
}
