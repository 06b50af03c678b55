/*
 * Supplies the ordered row configurations that RowPresenter reads when it is constructed.
 */
package uk.co.quarator.iplayer.kids.browse.model;

import java.util.List;

public interface RowSource {

    List<RowConfig> getRows();
}
