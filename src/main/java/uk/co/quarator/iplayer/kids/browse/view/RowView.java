/*
 * The row contract ItemRow drives: a title, clearing, item views and the highlighted index.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import java.util.List;

public interface RowView {

    void setTitle(String title);

    void clear();

    void setRows(List<ItemView> views);

    void highlightItem(int index);
}
