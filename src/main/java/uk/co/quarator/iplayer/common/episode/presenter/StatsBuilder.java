/*
 * Fills a PreviousPageStatsModel in place with fixed labels for an onward journey from an
 * episode's more-episodes list, then returns the same instance.
 */
package uk.co.quarator.iplayer.common.episode.presenter;

import uk.co.quarator.iplayer.common.journey.PreviousPageStatsModel;
import uk.co.quarator.iplayer.common.model.Programme;

public class StatsBuilder {

    private PreviousPageStatsModel populateStats(PreviousPageStatsModel previousPageStats,
                                                 Programme episode, String range, int position) {
        previousPageStats.setPreviousEpisodeID(episode.getId());
        // Stores a 1-based position: a tap at index 2 is recorded as 3.
        previousPageStats.setPrevContentPositionMore(position + 1);
        previousPageStats.setPrevPageType("episode");
        previousPageStats.setPrevObjectType("more-episodes");
        // buildMoreEpisodesStats passes "page", giving "onward-journey-in-page".
        previousPageStats.setLinkLocation("onward-journey-in-" + range);
        previousPageStats.setPrevContentName("more");
        // build runs only after every field has been set.
        previousPageStats.build();
        return previousPageStats;
    }

    public PreviousPageStatsModel buildMoreEpisodesStats(PreviousPageStatsModel previousPageStats, Programme episode, int position) {
        return populateStats(previousPageStats, episode, "page", position);
    }
}
