/*
 * Adapts PagedProgrammeFetcher to the app's Fetcher interface: fetch starts a load and relays its
 * outcome to the caller's callback, while cancel clears the repository.
 */
package app.cells;

import java.util.List;

import app.data.programmes.PagedProgrammeFetcher;
import app.fetch.core.FetchCallback;
import app.fetch.core.Fetcher;
import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Programme2;

/**
 * Fetches a list of programmes.
 *
 * Implemented in terms of the {@link PagedProgrammeFetcher}, which is cleared once a result arrives.
 */
public class ListPresenter implements Fetcher<List<Programme2>> {

    private final PagedProgrammeFetcher repository;

    public ListPresenter(PagedProgrammeFetcher repository) {
        this.repository = repository;
    }

    @Override
    public void fetch(FetchCallback<List<Programme2>> callback) {

        this.repository.load(new uk.co.quarator.iplayer.common.fetching.FetchCallback<List<Programme2>>() {
            @Override
            public void onError(FetcherError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(List<Programme2> item) {
                // Clearing comes before the callback, so the repository is already cleared when
                // the caller gets the list; on error it is left as is.
                repository.clear();
                callback.onSuccess(item);
            }
        });
    }

    @Override
    public void cancel() {
        this.repository.clear();
    }
}
