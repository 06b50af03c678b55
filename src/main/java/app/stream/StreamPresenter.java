/*
 * Runs one fetch cycle for a stream view: it shows loading, asks the fetcher for data, turns the
 * result into cells through the page source, pushes them into the view, then reports to optional
 * callbacks. The cells from the last success are kept. Later fetches skip the loading and error
 * states while that content is on screen.
 */
package app.stream;

import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;

import uk.co.quarator.iplayer.common.fetching.FetcherError;

public class StreamPresenter<T> {
    private final Fetcher<T> fetcher;
    private StreamView view;
    private PageSource<T> pageSource;

    private CellList cells;

    /**
     * Each callback starts as a no-op, so the handlers can call it without null checks until a
     * setter replaces it.
     */
    private OnErrorListener errorCallback = createErrorCallback();
    private OnEmptyListener emptyCallback = createEmptyCallback();
    private OnDataListener dataCallback = createDataCallback();

    public StreamPresenter(StreamView view, Fetcher<T> fetcher, PageSource<T> pageSource) {
        this.view = view;
        this.fetcher = fetcher;
        this.pageSource = pageSource;
    }

    private OnErrorListener createErrorCallback() {
        return new OnErrorListener() {
            @Override
            public void onError(FetcherError error) {

            }
        };
    }

    private OnDataListener createDataCallback() {
        return new OnDataListener() {
            @Override
            public void onData(Object data) {

            }
        };
    }

    private OnEmptyListener createEmptyCallback() {
        return new OnEmptyListener() {
            @Override
            public void onEmpty() {

            }
        };
    }

    public interface OnDataListener<T> {
        void onData(T data);
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    public interface OnErrorListener {
        void onError(FetcherError error);
    }

    private boolean hasCells() {
        // True only after a success that produced at least one cell; cells is null before the
        // first success.
        return cells != null && cells.getCount() != 0;
    }

    private void handleError(FetcherError error) {
        errorCallback.onError(error);
    }

    private void handleData(T data) {
        dataCallback.onData(data);
    }

    private void notifyEmpty() {
        emptyCallback.onEmpty();
    }

    private void applyCells(T items) {
        CellList cells = pageSource.withParams(items).getCells();
        view.setCells(cells);
        // Checks the previous list, not the new one, so showContent runs only when nothing was
        // shown before.
        if (!hasCells()) {
            view.showContent();
        }

        view.appendCells(cells);

        // An empty page still replaces the stored list, so the next fetch shows loading again.
        if (cells.getCount() <= 0) {
            view.showEmptyState();
        }

        this.cells = cells;
    }

    public void fetch() {
        // The empty callback fires at the start of every fetch, before any result arrives.
        notifyEmpty();

        if (!hasCells()) {
            view.showLoading();
        }

        fetcher.fetch(new FetchCallback<T>() {
            @Override
            public void onError(FetcherError error) {
                handleError(error);
                // When content is already shown, an error only reaches the callback and leaves the
                // view as it is.
                if (!hasCells()) {
                    view.hideLoading();
                    view.showError(error);
                }
            }

            @Override
            public void onSuccess(T items) {
                // Cells are applied before the data callback runs, so listeners see the view
                // already updated.
                applyCells(items);
                handleData(items);
            }
        });
    }

    public void setErrorCallback(OnErrorListener errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setDataCallback(OnDataListener dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setEmptyCallback(OnEmptyListener emptyCallback) {
        this.emptyCallback = emptyCallback;
    }
}
