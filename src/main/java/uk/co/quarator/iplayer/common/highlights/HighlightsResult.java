/*
 * Pairs a parsed highlights ContentSection with a BrandTheme, which getFeed returns. Both are set
 * once in the constructor and only read afterwards.
 */
package uk.co.quarator.iplayer.common.highlights;

import app.brand.theme.BrandTheme;
import uk.co.quarator.iplayer.common.model.ContentSection;

public class HighlightsResult {

    private ContentSection highlights;
    private BrandTheme feed;

    public HighlightsResult(ContentSection highlights, BrandTheme feed) {
        this.highlights = highlights;
        this.feed = feed;
    }

    public BrandTheme getFeed() {
        return feed;
    }

    public ContentSection getHighlights() {
        return highlights;
    }
}
