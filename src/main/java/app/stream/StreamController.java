/*
 * Connects a stream's lifecycle states to a fetch-and-display presenter and forwards the
 * presenter's results to a StreamListener. showEmpty builds the view and presenter and wires the
 * error, data and empty callbacks through to the listener. showContent then starts a fetch, so
 * showEmpty must run first or presenter is still null. showError cancels any fetch in flight.
 */
package app.stream;

import android.view.ViewGroup;

import app.fetch.core.Fetcher;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.stream.android.StreamStateListener;
import uk.co.quarator.iplayer.common.ui.error.RetryListener;

public class StreamController<T> implements StreamStateListener {
    private final StreamListener<T> listener;
    private final Fetcher<T> fetcher;
    /**
     * Assigned only in showEmpty; each call replaces it with a new presenter over a freshly added
     * view.
     */
    private StreamPresenter<T> presenter;
    private final PageSource<T> pageSource;

    private final StreamViewProvider viewFactory;

    public StreamController(StreamListener<T> listener, Fetcher<T> fetcher, PageSource<T> pageSource, StreamViewProvider viewFactory) {
        this.listener = listener;
        this.fetcher = fetcher;
        this.pageSource = pageSource;
        this.viewFactory = viewFactory;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError() {
        fetcher.cancel();
    }

    @Override
    public void showEmpty(ViewGroup parent) {
        StreamView view = viewFactory.createView(parent);
        view.setRefreshListener(new RetryListener() {
            @Override
            public void onRetry() {
                // Reads the field when the retry happens, so the fetch runs on whichever presenter
                // is current at that point.
                presenter.fetch();
            }
        });
        presenter = new StreamPresenter<>(view, fetcher, pageSource);
        presenter.setErrorCallback(new StreamPresenter.OnErrorListener() {
            @Override
            public void onError(FetcherError error) {
                listener.onError(error);
            }
        });

        presenter.setDataCallback(new StreamPresenter.OnDataListener<T>() {
            @Override
            public void onData(T data) {
                listener.onData(data);
            }
        });
        presenter.setEmptyCallback(new StreamPresenter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                listener.onEmpty();
            }
        });
    }

    @Override
    public void showContent() {
        presenter.fetch();
    }
}
