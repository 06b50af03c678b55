/*
 * Builds a page URL by filling a configured template with the collection id, page number and page
 * size, in that order.
 */
package uk.co.quarator.iplayer.common.collections.configurable;

import app.tracking.model.IblConfig;

public class PageUrlBuilder {
    public String buildUrl(String collectionID, int pageIndex, int pageLimit, IblConfig urlConfig) {
        // The alternative template is used whenever the config asks for it.
        String baseURL = urlConfig.useAlternativeGroupEpisodesUrl() ?
                urlConfig.getAlternativeGroupEpisodesUrl() : urlConfig.getGroupEpisodesUrl();
        return String.format(baseURL, collectionID, pageIndex, pageLimit);
    }
}
