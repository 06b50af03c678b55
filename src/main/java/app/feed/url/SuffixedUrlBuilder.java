/*
 * Formats a page URL from a template with section, page number and items per page, then appends a
 * suffix. The IblConfig constructor takes both the template and the suffix from the config.
 */
package app.feed.url;

import app.tracking.model.IblConfig;

public class SuffixedUrlBuilder {

    private final String urlTemplate;
    private String suffix;

    public SuffixedUrlBuilder(IblConfig config) {
        this(config.getUrlTemplate(), config.getSuffix());
    }

    public String buildUrl(String section, int pageNumber, int itemsPerPage) {
        // The three values fill the template's placeholders in this order.
        return String.format(urlTemplate, section, pageNumber, itemsPerPage)
                + this.suffix;
    }

    public SuffixedUrlBuilder(String urlTemplate, String suffix) {

        this.urlTemplate = urlTemplate;
        this.suffix = suffix;
    }
}
