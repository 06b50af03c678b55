/*
 * Receives all row views once, when RowPresenter is constructed.
 */
package uk.co.quarator.iplayer.kids.browse.view;

import java.util.List;

public interface RowsConsumer {

    void onRowsReady(List<RowView> rows);

}
