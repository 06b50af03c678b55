/*
 * Fetched content for one row: a title and its ordered list items.
 */
package uk.co.quarator.iplayer.kids.browse.model;

import java.util.List;

public interface RowData {

    String getTitle();
    List<ListItem> getItems();
}
