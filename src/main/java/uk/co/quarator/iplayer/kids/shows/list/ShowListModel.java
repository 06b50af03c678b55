/*
 * Ordered list of header and programme entries built by the grouper. getItems returns the live
 * backing list, so changes made through it show in the model.
 */
package uk.co.quarator.iplayer.kids.shows.list;

import java.util.ArrayList;
import java.util.List;

public class ShowListModel {
    List<ShowListItem> items;

    public ShowListModel() {
        items = new ArrayList<>();
    }

    public void addItem(ShowListItem item) {
        items.add(item);
    }

    public List<ShowListItem> getItems() {
        return items;
    }
}
