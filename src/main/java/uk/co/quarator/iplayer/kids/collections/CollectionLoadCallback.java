/*
 * Listens to a collection stream and tells the presenter it is done when the stream reports that
 * it is empty.
 */
package uk.co.quarator.iplayer.kids.collections;

import app.stream.StreamListener;

import uk.co.quarator.iplayer.common.fetching.FetcherError;
import uk.co.quarator.iplayer.common.model.Collection;
import uk.co.quarator.iplayer.kids.home.callback.Callback;

public class CollectionLoadCallback implements StreamListener<Collection> {

    /**
     * Receives onDone when the stream ends empty.
     */
    private final Callback presenter;

    public CollectionLoadCallback(Callback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(Collection item) {

    }

    @Override
    public void onError(FetcherError error) {

    }

    @Override
    public void onEmpty() {
        presenter.onDone();
    }

}
