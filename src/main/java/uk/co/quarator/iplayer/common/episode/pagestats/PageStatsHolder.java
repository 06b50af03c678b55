/*
 * A single lazily created shared holder of the previous page's stats model; it starts with a new
 * empty model, and setModel replaces it.
 */
package uk.co.quarator.iplayer.common.episode.pagestats;

import uk.co.quarator.iplayer.common.journey.PreviousPageStatsModel;

public class PageStatsHolder {
    private PreviousPageStatsModel model = new PreviousPageStatsModel();
    private static PageStatsHolder instance;

    private PageStatsHolder() {
    }

    public static PageStatsHolder getInstance(){
        if (instance == null) {
            instance = new PageStatsHolder();
        }
        return instance;
    }

    public void setModel(PreviousPageStatsModel model) {
        this.model = model;
    }
}
