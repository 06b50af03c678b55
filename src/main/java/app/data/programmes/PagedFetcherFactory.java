/*
 * Assembles a PagedProgrammeFetcher from three strings: the URL template and section configure the
 * page URL formatter, and the JSON key configures the page parser. A fetcher factory wraps that
 * parser so the paged fetcher can create a fresh fetcher for each page, and each call returns a
 * new, independent instance.
 */
package app.data.programmes;

import app.feed.url.PageUrlFormatter;

import uk.co.quarator.iplayer.common.fetching.FeedFetcherFactory;
import uk.co.quarator.iplayer.common.fetching.FetcherFactory;
import uk.co.quarator.iplayer.common.model.Programme2;

public class PagedFetcherFactory {

    public PagedProgrammeFetcher createFetcher(String urlTemplate, String jsonPath, String section) {
        PageUrlFormatter urlFormatter = new PageUrlFormatter(urlTemplate, section);
        ProgrammesPageParser parser = new ProgrammesPageParser(jsonPath);
        FetcherFactory<PagedResult<Programme2>>
                factory =
                new FeedFetcherFactory<PagedResult<Programme2>>(parser);

        return new PagedProgrammeFetcher(urlFormatter, factory);
    }
}
