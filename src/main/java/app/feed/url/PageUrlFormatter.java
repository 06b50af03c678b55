/*
 * Fills a format template with the section and page number, then the fixed values 40 and 1, in
 * that argument order.
 */
package app.feed.url;

public class PageUrlFormatter {

    private final String urlTemplate;
    private final String section;

    public PageUrlFormatter(String urlTemplate, String section) {
        this.urlTemplate = urlTemplate;
        this.section = section;
    }

    public String formatPageUrl(int pageNumber) {
        return String.format(urlTemplate, section, pageNumber, 40, 1);
    }
}
