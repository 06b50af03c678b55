/*
 * Holds the label text of one section header in the shows list, such as "A" or "0-9".
 */
package uk.co.quarator.iplayer.kids.shows.list;

public class HeaderListItem implements ShowListItem {
    private String header;

    public HeaderListItem(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
