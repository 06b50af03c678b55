/*
 * Operations a presenter drives on a stream's screen: loading, error and empty states, cell
 * content, and a retry hook.
 */
package app.stream;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.ui.error.RetryListener;

public interface StreamView {
    void hideLoading();
    void showError(FetcherError error);
    void setCells(CellList cells);
    void showEmptyState();
    void showContent();
    void appendCells(CellList cells);
    void setRefreshListener(RetryListener onRetry);
    void showLoading();
}
